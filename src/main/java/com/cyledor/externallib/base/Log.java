/*
 * Sends debug and error messages to Android's log under one shared tag.
 */
package com.cyledor.externallib.base;

public class Log
{
	static final String TAG = "ExternalLib";

	public static void Debug(String message)
	{
		android.util.Log.d(TAG, message);
	}

	public static void Error(String message)
	{
		android.util.Log.e(TAG, message);
	}
}

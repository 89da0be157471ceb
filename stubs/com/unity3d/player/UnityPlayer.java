/*
 * Stand-in for the Unity engine's UnityPlayer, which is not rebuilt here: UnitySendMessage only
 * logs what the named game object would receive.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer
{
	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		// Tests match this exact text, e.g. "AndroidMouseManager.OnPointerEvent:
		// 3.0,4.0,LeftClickDown".
		Log.i("Unity", gameObject + "." + method + ": " + message);
	}
}

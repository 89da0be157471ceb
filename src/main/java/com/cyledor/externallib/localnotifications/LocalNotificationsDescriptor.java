/*
 * Data holder for one local notification, with conversion to and from a Bundle so it can travel in
 * an alarm intent's extras. Type travels as one of the Types strings, and every field uses a
 * BundleKeys name; both conversion methods must use the same keys for a round trip to work.
 */
package com.cyledor.externallib.localnotifications;

import android.os.Bundle;

import com.cyledor.externallib.base.Log;

import java.util.Iterator;

class LocalNotificationsDescriptor
{
	enum NotificationType
	{
		eInfo,
		eUrl,
		eLaunch
	}

	class Types
	{
		public static final String PN_TYPE_INFO = "info";
		public static final String PN_TYPE_LAUNCH = "launch";
		public static final String PN_TYPE_URL = "url";
	}

	class BundleKeys
	{
		final static String KEY_URL = "url";
		final static String KEY_BODY = "body";
		final static String KEY_SUBJECT = "subject";
		final static String KEY_TYPE = "type";
		final static String KEY_LOCAL_ID = "alarmId";
	}

	public String Subject = null;
	public String Body = null;
	public String Url = null;
	public NotificationType Type;
	/**
	 * Slot number from LocalNotificationsManager, 1 to 20; -1 means unassigned.
	 */
	public int AlarmId = -1;
	public int Group = -1;


	static Bundle DescriptorToBundle(LocalNotificationsDescriptor d)
	{
		Bundle bundle = new Bundle();

		// A null Type throws NullPointerException here.
		switch(d.Type)
		{
			case eInfo:
				bundle.putString(BundleKeys.KEY_TYPE, Types.PN_TYPE_INFO );
				break;
			case eLaunch:
				bundle.putString(BundleKeys.KEY_TYPE, Types.PN_TYPE_LAUNCH);
				break;
			case eUrl:
				bundle.putString(BundleKeys.KEY_TYPE, Types.PN_TYPE_URL);
				break;

		}

		if(d.Subject!=null)
			bundle.putString(BundleKeys.KEY_SUBJECT, d.Subject);
		if(d.Body!=null)
			bundle.putString(BundleKeys.KEY_BODY, d.Body);
		if(d.Url!=null)
			bundle.putString(BundleKeys.KEY_URL,d.Url);
		// Only positive ids are written, so reading back a bundle without one leaves AlarmId at
		// its default of -1.
		if(d.AlarmId>0)
			bundle.putInt(BundleKeys.KEY_LOCAL_ID,d.AlarmId);
		return bundle;
	}

	static LocalNotificationsDescriptor DescriptorFromBundle(Bundle bundle)
	{
		LocalNotificationsDescriptor ret = null;
		// Only keys that are present get read, so missing fields keep their defaults and Type
		// stays null when there is no type key.
		Iterator<String> iterator = bundle.keySet().iterator();

		while (iterator.hasNext())
		{
			// The descriptor is created on the first key, so an empty bundle returns null.
			if(ret==null)
				ret = new LocalNotificationsDescriptor();

			String key = iterator.next();

			if(key.equals(BundleKeys.KEY_BODY))
				ret.Body = bundle.getString(BundleKeys.KEY_BODY);
			else
			if(key.equals(BundleKeys.KEY_SUBJECT))
				ret.Subject = bundle.getString(BundleKeys.KEY_SUBJECT);
			else
			if(key.equals(BundleKeys.KEY_TYPE))
			{
				String value = bundle.getString(BundleKeys.KEY_TYPE);
				if(value.equals(Types.PN_TYPE_INFO))
					ret.Type = NotificationType.eInfo;
				else
				if(value.equals(Types.PN_TYPE_LAUNCH))
					ret.Type = NotificationType.eLaunch;
				else
				if(value.equals(Types.PN_TYPE_URL))
					ret.Type = NotificationType.eUrl;
				else
				{
					// Unknown type strings fall back to eInfo, which gives the notification no tap
					// action.
					Log.Error("Couldn't match type!");
					ret.Type = NotificationType.eInfo;
				}
			}
			else
			if(key.equals(BundleKeys.KEY_URL))
				ret.Url = bundle.getString(BundleKeys.KEY_URL);
			else
			if(key.equals(BundleKeys.KEY_LOCAL_ID))
				ret.AlarmId = bundle.getInt(BundleKeys.KEY_LOCAL_ID);

		}

		return ret;
	}
}

/*
 * Schedules local notifications through AlarmManager and tracks which of 20 numbered slots are in
 * use in the shared preference file. SetLocalNotification takes the lowest free slot, fills a
 * launch-type descriptor, and SetAlarm packs it into a broadcast for
 * LocalNotificationsAlarmReceiver, with the slot as request code, then records the slot.
 * CancelLocalNotifications walks slots 20 down to 1, cancelling each alarm, removing any posted
 * notification and freeing the slot.
 */
package com.cyledor.externallib.localnotifications;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;

import com.cyledor.externallib.base.Log;
import com.cyledor.externallib.base.Utils;

public class LocalNotificationsManager
{
	static final String ALARM_KEY_ROOT = "PN_ALARM_";

	static final int ALARM_MAX_INDEX = 20;
	/**
	 * 2073600 seconds is exactly 24 days (24 × 86400).
	 */
	static final int ALARM_DELAY_LIMIT = 2073600; //24 days

	/**
	 *
	 * @param ctx
	 * @return Free notification slot, or -1 if none is left
	 */
	static int GetFreeAlarmSlot(Context ctx)
	{
		SharedPreferences settings = Utils.GetSavedSettings(ctx);

		// Scans 1 to 20 in order, so the lowest unused slot wins. A slot counts as used while its
		// key exists, and firing an alarm does not remove the key; only CancelAlarm does.
		for(int i = 1; i<= ALARM_MAX_INDEX; i++)
		{
			if(settings.contains(ALARM_KEY_ROOT+i))
				continue;

			return i;
		}

		return -1;
	}

	static void SaveAlarmSlot(Context ctx, int id)
	{
		SharedPreferences settings = Utils.GetSavedSettings(ctx);
		SharedPreferences.Editor editor = settings.edit();
		// The stored value is the id itself, but only the key's presence matters. commit writes
		// synchronously, so the next slot scan sees it.
		editor.putInt(ALARM_KEY_ROOT+id, id);
		editor.commit();
	}

	static void ClearAlarmSlot(Context ctx, int id)
	{
		SharedPreferences settings = Utils.GetSavedSettings(ctx);

		if(settings.contains(ALARM_KEY_ROOT+id))
		{
			SharedPreferences.Editor editor = settings.edit();
			editor.remove(ALARM_KEY_ROOT + id);
			editor.commit();
		}
	}


	static void SetAlarm(Activity currentActivity, LocalNotificationsDescriptor descriptor, int seconds)
	{
		Log.Debug("[SetAlarm]");
		Bundle alarmData = LocalNotificationsDescriptor.DescriptorToBundle(descriptor);

		Intent i = new Intent(currentActivity, LocalNotificationsAlarmReceiver.class);
		i.putExtras(alarmData);

		// Lets the broadcast reach the receiver even when the app is in the stopped state.
		i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

		// Because AlarmId is the request code and UPDATE_CURRENT is set, rescheduling the same
		// slot refreshes this pending intent's extras, and set replaces that slot's earlier alarm.
		PendingIntent broadcast = PendingIntent.getBroadcast(currentActivity, descriptor.AlarmId, i, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm = (AlarmManager) currentActivity.getSystemService(Context.ALARM_SERVICE);
		// Elapsed-realtime wakeup counts from boot, so wall-clock changes don't move the alarm,
		// and the device wakes to deliver it. Through SetLocalNotification the product stays
		// within int: 2073599 × 1000 = 2073599000, below 2147483647.
		alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (seconds*1000), broadcast);

		LocalNotificationsManager.SaveAlarmSlot(currentActivity, descriptor.AlarmId);
	}

	static void CancelAlarm(Context ctx, int id)
	{
		if(id<=0)
			return;

		// Pending intents match on request code and intent target, not extras, so a bare intent to
		// the same receiver finds the scheduled alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, id, new Intent(ctx, LocalNotificationsAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);

		LocalNotificationBuilder.CancelNotification(ctx, id);

		ClearAlarmSlot(ctx, id);
	}

	public static void SetLocalNotification(Activity currentActivity, String subject, String body, int seconds)
	{
		// Accepted range is 1 to 2073599 seconds; zero, negatives and 24 days or more are
		// rejected.
		if(seconds <=0 || seconds>=ALARM_DELAY_LIMIT)
		{
			Log.Error("Alarm delay must be less than 24 days otherwise will be triggered immediately (OS limitation)");
			return;
		}
		int freeAlarmAddress = GetFreeAlarmSlot(currentActivity);
		// GetFreeAlarmSlot returns -1 when all 20 slots are taken.
		if(freeAlarmAddress<=0)
		{
			Log.Debug("Too many PNs");
			return;
		}
		LocalNotificationsDescriptor descriptor = new LocalNotificationsDescriptor();
		descriptor.Subject = subject;
		descriptor.Body = body;
		// Always launch type, so a tap opens the app through
		// LaunchApplicationFromNotificationReceiver.
		descriptor.Type = LocalNotificationsDescriptor.NotificationType.eLaunch;
		descriptor.AlarmId = freeAlarmAddress;
		SetAlarm(currentActivity, descriptor, seconds);
	}

	public static void CancelLocalNotifications(Activity act)
	{
		// Every slot is visited even if empty; CancelAlarm and ClearAlarmSlot handle slots with no
		// alarm or no key.
		for(int i = ALARM_MAX_INDEX; i>0; i--)
			CancelAlarm(act,i);
	}
}

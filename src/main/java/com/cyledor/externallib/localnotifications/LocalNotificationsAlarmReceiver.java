/*
 * Receives the alarm broadcast that LocalNotificationsManager.SetAlarm schedules, rebuilds the
 * descriptor from the intent extras and posts the notification. A null intent or null extras ends
 * it early, and any exception is logged rather than thrown out of onReceive.
 */
package com.cyledor.externallib.localnotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyledor.externallib.base.Log;

public class LocalNotificationsAlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context ctx, Intent intent)
	{
		try
		{
			Log.Debug("************** NOTIFICATION INCOMING **************");

			if (intent == null)
			{
				Log.Debug("Intent is null");
				return;
			}

			Bundle bundle = intent.getExtras();
			if (bundle == null)
			{
				Log.Debug("Extras is null");
				return;
			}

			// An empty bundle gives a null descriptor, which makes RaiseNotification throw into
			// the catch below.
			LocalNotificationsDescriptor lndesc = LocalNotificationsDescriptor.DescriptorFromBundle(bundle);
			LocalNotificationBuilder.RaiseNotification(ctx, lndesc);
		}
		catch (Exception ex)
		{
			Log.Debug(ex.toString());
		}
	}
}

/*
 * Turns a descriptor into a posted system notification. RaiseNotification picks the tap action
 * from the descriptor type, wraps it in a pending intent keyed by AlarmId, builds the notification
 * through a channel on API 26 and up or through NotificationCompat below, and posts it under that
 * same AlarmId. CancelNotification later removes it by that id, which is how
 * LocalNotificationsManager clears a slot's notification.
 */
package com.cyledor.externallib.localnotifications;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.cyledor.externallib.R;
import com.cyledor.externallib.base.Log;

class LocalNotificationBuilder
{
	static long[] VibrationPattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};

	static Intent GetPnReceiverIntent(Context ctx, LocalNotificationsDescriptor pnDescriptor)
	{
		Intent result = null;
		// A null Type makes this switch throw NullPointerException. The result is null for eInfo,
		// and for eUrl when building the intent throws, for example on a null Url; a null result
		// leaves the notification with no tap action.
		switch (pnDescriptor.Type)
		{
			case eInfo:
				break;

			case eLaunch:
				result = new Intent(ctx, LaunchApplicationFromNotificationReceiver.class);
				break;

			case eUrl:
			{
				Log.Debug("*url* type intent");
				try
				{
					result = new Intent(Intent.ACTION_VIEW, Uri.parse(pnDescriptor.Url));
					result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				catch (Exception ex)
				{
					Log.Debug("Invalid URL");
				}
			}
			break;

		}
		return result;
	}

	static int GetPnColor(Context ctx)
	{
		int colorLight;

		// The theme-aware getColor overload exists only from API 23; older versions use the
		// single-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			colorLight = ctx.getResources().getColor(R.color.pn_color, ctx.getTheme());
		}
		else
		{
			colorLight = ctx.getResources().getColor(R.color.pn_color);
		}
		return colorLight;
	}

	@TargetApi(Build.VERSION_CODES.O)
	static Notification GetOreoNotification(Context ctx, LocalNotificationsDescriptor pnDescriptor, PendingIntent pendingIntent, NotificationManager notificationManager)
	{
		AudioAttributes audioAttributes = new AudioAttributes.Builder()
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
				.build();

		// Once a channel with this id exists, creating it again does not change its importance,
		// lights or sound, so later edits to these settings do not reach devices that already have
		// the channel.
		NotificationChannel notificationChannel = new NotificationChannel("keepitup", "keepitup", NotificationManager.IMPORTANCE_HIGH);
		notificationChannel.enableLights(true);
		notificationChannel.setLightColor(GetPnColor(ctx));
		notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC); //Display contents on lockscreen
		notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
		notificationManager.createNotificationChannel(notificationChannel);
		// From API 26 a notification must name a channel; this is the one just created.
		Notification.Builder notificationBuilder = new Notification.Builder(ctx, "keepitup");
		notificationBuilder.setContentTitle(pnDescriptor.Subject);
		notificationBuilder.setContentText(pnDescriptor.Body);
		notificationBuilder.setSmallIcon(R.drawable.pn_icon);
		notificationBuilder.setAutoCancel(true);
		notificationBuilder.setContentIntent(pendingIntent);
		notificationBuilder.setColor(GetPnColor(ctx));
		return notificationBuilder.build();
	}

	static Notification GetOldNotification(Context ctx, LocalNotificationsDescriptor pnDescriptor, PendingIntent pendingIntent, NotificationManager notificationManager)
	{
		// Before API 26 there are no channels, so sound and lights are set on each notification;
		// the lights blink 3000 ms on and 3000 ms off.
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(ctx);
		notificationBuilder.setLights(GetPnColor(ctx), 3000, 3000);
		notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
		notificationBuilder.setSmallIcon(R.drawable.pn_icon);
		notificationBuilder.setAutoCancel(true);
		notificationBuilder.setContentTitle(pnDescriptor.Subject);
		notificationBuilder.setContentText(pnDescriptor.Body);
		notificationBuilder.setContentIntent(pendingIntent);
		notificationBuilder.setColor(GetPnColor(ctx));
		return notificationBuilder.build();
	}

	static void RaiseNotification(Context ctx, LocalNotificationsDescriptor pnDescriptor)
	{
		Intent intent = GetPnReceiverIntent(ctx, pnDescriptor);
		// AlarmId doubles as the request code, so each slot keeps its own pending intent and
		// UPDATE_CURRENT refreshes its extras. A url intent starts an activity, the receiver intent
		// is broadcast, and without an intent the notification has no tap action.
		PendingIntent pendingIntent = null;
		if (intent != null)
		{
			pendingIntent = pnDescriptor.Type == LocalNotificationsDescriptor.NotificationType.eUrl
					? PendingIntent.getActivity(ctx, pnDescriptor.AlarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
					: PendingIntent.getBroadcast(ctx, pnDescriptor.AlarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			notification = GetOreoNotification(ctx, pnDescriptor, pendingIntent, notificationManager);
		}
		else
		{
			notification = GetOldNotification(ctx, pnDescriptor, pendingIntent, notificationManager);
		}

		// Posting with an AlarmId already in use replaces the earlier notification from that slot.
		notificationManager.notify(pnDescriptor.AlarmId, notification);
	}


	static void CancelNotification(Context ctx, int id)
	{
		NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(id);
	}
}

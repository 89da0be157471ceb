/*
 * Static helpers for the library: a private preference store, a text-share chooser, a shortcut
 * that posts a notification after one second, and a restart that kills the process. RestartApp
 * schedules a one-shot pending intent for the current activity's launch intent half a second
 * ahead, then kills the process so the alarm relaunches it.
 */
package com.cyledor.externallib.base;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.cyledor.externallib.localnotifications.LocalNotificationsManager;

public class Utils
{
	public static SharedPreferences GetSavedSettings(Context ctx)
	{
		// LocalNotificationsManager keeps its slot keys in this same file, so changing the name
		// loses the record of saved slots.
		return ctx.getSharedPreferences("FsrSP", Context.MODE_PRIVATE);
	}

	static PendingIntent GetStartIntent(Activity ctx)
	{
		// Copies the intent that started the activity, so the relaunch reopens it the same way;
		// FLAG_ONE_SHOT lets the pending intent fire once.
		return PendingIntent.getActivity(ctx, 0, new Intent(ctx.getIntent()), PendingIntent.FLAG_ONE_SHOT);
	}

	public static void ShareText(Activity ctx, String subject, String message)
	{
		ShareText((Context)ctx, subject, message);
	}

	public static void ShareText(Context ctx, String subject, String message)
	{
		Intent direct = new Intent();
		direct.setAction(Intent.ACTION_SEND);
		direct.setType("text/plain");
		direct.putExtra(Intent.EXTRA_TEXT, message);
		// The subject only titles the chooser dialog; it is not added to the shared intent.
		ctx.startActivity(Intent.createChooser(direct, subject));
	}

	public static void RaiseNotificationWhileInForeground(Activity act, String text, String details)
	{
		// One second is the shortest delay SetLocalNotification accepts, so the notification shows
		// almost at once.
		LocalNotificationsManager.SetLocalNotification(act, text, details, 1);
	}

	public static void CrashApp()
	{
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
			android.os.Process.killProcess(android.os.Process.myPid());
		else
			System.exit(0);
	}

	public static void RestartApp(final Activity activity)
	{
		activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
					PendingIntent startIntent = GetStartIntent(activity);
					// The alarm must be set before CrashApp, because nothing runs after the kill.
					mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, startIntent);

					CrashApp();
				}
			});

	}

	public static void RestartApp(Context ctx)
	{
		// ctx must be an Activity, or the cast throws ClassCastException.
		RestartApp((Activity)ctx);
	}
}

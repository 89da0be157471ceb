/*
 * Runs one scripted session through each plug-in feature in turn, printing results instead of
 * asserting them. Two notifications are scheduled, shown, tapped and cancelled. A referrer is then
 * broadcast and consumed, a score is shared, and a foreground notification is raised. Next,
 * pointer capture is taken, fed two events and released. All steps share one activity and its
 * shadow services, set at the start of Run, and the restart step, which marks the process killed,
 * comes last.
 */
package com.fenlerel.gridpunk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;

import com.cyledor.externallib.base.Utils;
import com.cyledor.externallib.localnotifications.LocalNotificationsManager;
import com.cyledor.externallib.referrer.InstallReferrerApi;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The start: plays the Unity engine's part, calling the plug-in as the game's scripts do, and
 * Android's part where Robolectric does not (alarms, taps, broadcasts, pointer capture).
 * Run with: mvn -B test -Dtest=GameHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample
{
	UnityPlayerActivity activity;
	ShadowAlarmManager alarms;
	ShadowNotificationManager notifications;

	void Idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	void FireAlarms()
	{
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
			alarms.fireAlarm(alarm);
		Idle();
	}

	void PrintNotifications(String step)
	{
		// Only ids 1 to 20 are probed, matching the slot numbering, so a notification posted under
		// any other id is not printed.
		for (int id = 1; id <= 20; id++)
		{
			Notification notification = notifications.getNotification(id);
			if (notification != null)
				System.out.println(step + " notification " + id + ": " + notification.extras.getString(Notification.EXTRA_TITLE) + " / " + notification.extras.getString(Notification.EXTRA_TEXT));
		}
	}

	@Test
	public void Run() throws Exception
	{
		activity = Robolectric.setupActivity(UnityPlayerActivity.class);
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));

		LocalNotificationsManager.SetLocalNotification(activity, "Energy full", "Come back and play", 60);
		LocalNotificationsManager.SetLocalNotification(activity, "Daily reward", "Your reward is waiting", 3600);
		// FireAlarms delivers both alarms at once despite their 60 s and 3600 s delays, so both
		// notifications print, under slots 1 and 2.
		FireAlarms();
		PrintNotifications("1. shown");

		// Taps the first notification. The launch it causes is read back from the application, not
		// the activity, and its flags are printed in hex.
		notifications.getNotification(1).contentIntent.send();
		Idle();
		Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
		System.out.println("2. tapped: started " + started.getComponent().getClassName() + ", flags 0x" + Integer.toHexString(started.getFlags()));

		LocalNotificationsManager.CancelLocalNotifications(activity);
		System.out.println("3. cancelled: " + notifications.size() + " notifications, " + alarms.getScheduledAlarms().size() + " alarms remain");

		activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=host&utm_campaign=example"));
		Idle();
		String referrer = InstallReferrerApi.GetReferrer(activity);
		// The referrer is read before MarkReferrerUsed, because afterwards GetReferrer gives an
		// empty string.
		InstallReferrerApi.MarkReferrerUsed(activity);
		System.out.println("4. referrer: \"" + referrer + "\", after MarkReferrerUsed: \"" + InstallReferrerApi.GetReferrer(activity) + "\"");

		Utils.ShareText(activity, "Share your score", "I scored 1200 points");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		System.out.println("5. share: chooser \"" + chooser.getStringExtra(Intent.EXTRA_TITLE) + "\", text \"" + send.getStringExtra(Intent.EXTRA_TEXT) + "\"");

		// As in LocalNotificationsTest, the foreground notification appears only once its alarm is
		// fired.
		Utils.RaiseNotificationWhileInForeground(activity, "Upgrade ready", "Your base was upgraded");
		FireAlarms();
		PrintNotifications("6. foreground");

		PointerManager.requestPointerCapture(activity);
		Idle();
		View view = PointerManager.getInputView();
		// Robolectric does not grant pointer capture by itself, so the window root is told
		// directly through its dispatchPointerCaptureChanged method, called by reflection.
		ReflectionHelpers.callInstanceMethod(view.getViewRootImpl(), "dispatchPointerCaptureChanged", ClassParameter.from(boolean.class, true));
		Idle();
		// Clears earlier log lines so only messages caused by the two captured events print under
		// the Unity tag.
		ShadowLog.clear();
		// The press needs its action button set, here the primary one. The move that follows needs
		// none.
		MotionEvent press = MotionEvent.obtain(0, 0, MotionEvent.ACTION_BUTTON_PRESS, 10, 20, 0);
		press.setActionButton(MotionEvent.BUTTON_PRIMARY);
		view.dispatchCapturedPointerEvent(press);
		view.dispatchCapturedPointerEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 15, 25, 0));
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			System.out.println("7. Unity got " + item.msg);
		PointerManager.releasePointerCapture(activity);
		Idle();
		System.out.println("7. released, view focused: " + view.hasFocus());

		// The time is taken just before the restart, so the printed gap approximates the relaunch
		// delay that UtilsTest bounds at about 500 ms.
		long now = System.currentTimeMillis();
		Utils.RestartApp(activity);
		Idle();
		ShadowAlarmManager.ScheduledAlarm relaunch = alarms.getNextScheduledAlarm();
		System.out.println("8. restart: relaunch in " + (relaunch.triggerAtTime - now) + " ms, process killed: " + ShadowProcess.wasKilled(Process.myPid()));
	}
}

/*
 * Exercises the local-notification flow under Robolectric. SetLocalNotification stores the subject
 * and body on an alarm aimed at LocalNotificationsAlarmReceiver. Firing that alarm makes the
 * receiver post a notification whose id equals the alarm's slot, and tapping it starts the game or
 * opens a URL. Slots are numbered from 1 and take at most 20 pending notifications, so several
 * tests check the free-slot counter after scheduling and cancelling. SetUp gives each test a fresh
 * activity and shadow managers, and FireAlarms plays the system's part by delivering the scheduled
 * alarms.
 */
package com.cyledor.externallib.localnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.cyledor.externallib.R;
import com.cyledor.externallib.base.Utils;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationsTest
{
	UnityPlayerActivity activity;
	ShadowAlarmManager alarms;
	ShadowNotificationManager notifications;

	@Before
	public void SetUp()
	{
		activity = Robolectric.setupActivity(UnityPlayerActivity.class);
		// The shadows show what the activity's alarm and notification services received, so tests
		// can read scheduled alarms and posted notifications directly.
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	void FireAlarms()
	{
		// Fires every scheduled alarm, not just the next one. It then drains the main looper so
		// the receiver's broadcast handling finishes before any assertion runs.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
			alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void SchedulesAlarmWithDescriptorOnFirstFreeSlot()
	{
		LocalNotificationsManager.SetLocalNotification(activity, "Subject", "Body", 60);

		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertNotNull(alarm);
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(LocalNotificationsAlarmReceiver.class.getName(), intent.getComponent().getClassName());
		assertEquals("Subject", intent.getStringExtra("subject"));
		assertEquals("Body", intent.getStringExtra("body"));
		// The first schedule takes slot 1 and carries it as alarmId, so the next free slot
		// reported afterwards is 2.
		assertEquals(1, intent.getIntExtra("alarmId", -1));
		assertEquals(2, LocalNotificationsManager.GetFreeAlarmSlot(activity));
	}

	@Test
	public void FiredAlarmShowsNotificationUnderSlotId()
	{
		LocalNotificationsManager.SetLocalNotification(activity, "Subject", "Body", 60);
		FireAlarms();

		// The receiver posts under the slot number, so the single scheduled notification is found
		// under id 1.
		Notification notification = notifications.getNotification(1);
		assertNotNull(notification);
		assertEquals("Subject", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Body", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(activity.getColor(R.color.pn_color), notification.color);
		assertEquals(R.drawable.pn_icon, notification.getSmallIcon().getResId());
	}

	@Test
	public void TappingNotificationLaunchesGame() throws Exception
	{
		LocalNotificationsManager.SetLocalNotification(activity, "Subject", "Body", 60);
		FireAlarms();

		notifications.getNotification(1).contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
		// assertEquals makes this an exact match: the launch intent must carry
		// FLAG_ACTIVITY_NEW_TASK and no other flag.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
	}

	@Test
	public void TappingUrlNotificationOpensUrl() throws Exception
	{
		LocalNotificationsDescriptor descriptor = new LocalNotificationsDescriptor();
		descriptor.Type = LocalNotificationsDescriptor.NotificationType.eUrl;
		descriptor.Url = "https://example.com/news";
		descriptor.AlarmId = 1;
		// The receiver's input is built by hand from a descriptor bundle, without an alarm,
		// because the SetLocalNotification calls here take no URL.
		new LocalNotificationsAlarmReceiver().onReceive(activity, new Intent().putExtras(LocalNotificationsDescriptor.DescriptorToBundle(descriptor)));

		notifications.getNotification(1).contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://example.com/news", started.getDataString());
	}

	@Test
	public void CancelRemovesAlarmsNotificationsAndSlots()
	{
		LocalNotificationsManager.SetLocalNotification(activity, "First", "Body", 60);
		LocalNotificationsManager.SetLocalNotification(activity, "Second", "Body", 60);
		FireAlarms();

		LocalNotificationsManager.CancelLocalNotifications(activity);

		// Cancelling must remove both the pending alarms and the notifications already shown. It
		// must also free the slots so numbering restarts at 1.
		assertEquals(0, alarms.getScheduledAlarms().size());
		assertEquals(0, notifications.size());
		assertEquals(1, LocalNotificationsManager.GetFreeAlarmSlot(activity));
	}

	@Test
	public void ForegroundNotificationShowsWhenAlarmFires()
	{
		Utils.RaiseNotificationWhileInForeground(activity, "Title", "Details");
		FireAlarms();

		// RaiseNotificationWhileInForeground also goes through an alarm, so the test fires alarms
		// before expecting exactly one notification. Its id is not asserted, so the notification
		// is read from the full list.
		assertEquals(1, notifications.size());
		Notification notification = notifications.getAllNotifications().get(0);
		assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Details", notification.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void RefusesOutOfRangeDelayAndTwentyFirstNotification()
	{
		// A delay of 0 and a delay equal to ALARM_DELAY_LIMIT are both refused and schedule
		// nothing, while 60 is accepted elsewhere.
		LocalNotificationsManager.SetLocalNotification(activity, "Now", "Body", 0);
		LocalNotificationsManager.SetLocalNotification(activity, "Late", "Body", LocalNotificationsManager.ALARM_DELAY_LIMIT);
		assertEquals(0, alarms.getScheduledAlarms().size());

		// Twenty-one requests against 20 slots: the 21st is dropped, leaving 20 alarms, and
		// GetFreeAlarmSlot returns -1 because no slot is free.
		for (int i = 0; i < 21; i++)
			LocalNotificationsManager.SetLocalNotification(activity, "Subject " + i, "Body", 60);
		assertEquals(20, alarms.getScheduledAlarms().size());
		assertEquals(-1, LocalNotificationsManager.GetFreeAlarmSlot(activity));
	}

	@Test
	public void UnknownTypeFallsBackToInfo()
	{
		Bundle bundle = new Bundle();
		// An unrecognized "type" string falls back to eInfo rather than failing.
		bundle.putString("type", "banner");
		assertEquals(LocalNotificationsDescriptor.NotificationType.eInfo, LocalNotificationsDescriptor.DescriptorFromBundle(bundle).Type);
	}
}

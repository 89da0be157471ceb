/*
 * Checks two Utils helpers on a Robolectric-built activity. ShareText must start a chooser that
 * wraps a plain-text send intent. RestartApp must schedule an alarm that relaunches the activity's
 * own intent, then kill the process.
 */
package com.cyledor.externallib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest
{
	/**
	 * JUnit makes a new test instance for each test method, so this initializer gives every test a
	 * fresh activity.
	 */
	UnityPlayerActivity activity = Robolectric.setupActivity(UnityPlayerActivity.class);

	@Test
	public void ShareTextOpensChooserAroundPlainText()
	{
		Utils.ShareText(activity, "Share", "Hello");

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Hello", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void RestartAppSetsRelaunchAlarmAndKillsProcess()
	{
		long before = System.currentTimeMillis();
		Utils.RestartApp(activity);
		// Drains the main looper so any work RestartApp posted has run before the alarm and the
		// kill are checked.
		shadowOf(Looper.getMainLooper()).idle();

		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.type);
		// The trigger must fall 500 ms after some moment during the call. For example, if the call
		// spans times 1000 to 1003, the alarm must land between 1500 and 1503.
		assertTrue(alarm.triggerAtTime >= before + 500 && alarm.triggerAtTime <= System.currentTimeMillis() + 500);
		assertTrue(shadowOf(alarm.operation).isActivity());
		assertTrue(shadowOf(alarm.operation).getSavedIntent().filterEquals(activity.getIntent()));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}

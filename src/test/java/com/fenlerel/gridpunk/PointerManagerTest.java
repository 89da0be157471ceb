/*
 * Verifies that once the input view holds pointer capture, each captured event reaches Unity as
 * one message carrying its coordinates and an event kind. Those messages are read back from the
 * log under the Unity tag. Releasing capture must then return focus to the view and log that it
 * did.
 */
package com.fenlerel.gridpunk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PointerManagerTest
{
	/**
	 * Builds a single-pointer event at (x, y) with the given action button, where 0 means no
	 * button.
	 */
	static MotionEvent Event(int action, int button, float x, float y)
	{
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		event.setActionButton(button);
		return event;
	}

	@Test
	public void CapturedEventsGoToUnityUntilReleased()
	{
		UnityPlayerActivity activity = Robolectric.setupActivity(UnityPlayerActivity.class);
		PointerManager.requestPointerCapture(activity);
		shadowOf(Looper.getMainLooper()).idle();

		// Android's part: the window is told it now holds pointer capture.
		View view = PointerManager.getInputView();
		ReflectionHelpers.callInstanceMethod(view.getViewRootImpl(), "dispatchPointerCaptureChanged", ClassParameter.from(boolean.class, true));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(view.hasPointerCapture());

		ShadowLog.clear();
		view.dispatchCapturedPointerEvent(Event(MotionEvent.ACTION_BUTTON_PRESS, MotionEvent.BUTTON_PRIMARY, 3, 4));
		// A release that reports primary plus secondary together maps to OtherUp, so the combined
		// mask is not read as a left-button release.
		view.dispatchCapturedPointerEvent(Event(MotionEvent.ACTION_BUTTON_RELEASE, MotionEvent.BUTTON_SECONDARY | MotionEvent.BUTTON_PRIMARY, 5, 6));
		view.dispatchCapturedPointerEvent(Event(MotionEvent.ACTION_MOVE, 0, 7, 8));
		// Scroll has no mapping of its own and is reported as Unknown.
		view.dispatchCapturedPointerEvent(Event(MotionEvent.ACTION_SCROLL, 0, 9, 10));

		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			messages.add(item.msg);
		// Messages must arrive in dispatch order, one per event, with coordinates printed as
		// floats, for example 3.0,4.0.
		assertEquals(List.of(
				"AndroidMouseManager.OnPointerEvent: 3.0,4.0,LeftClickDown",
				"AndroidMouseManager.OnPointerEvent: 5.0,6.0,OtherUp",
				"AndroidMouseManager.OnPointerEvent: 7.0,8.0,MouseMove",
				"AndroidMouseManager.OnPointerEvent: 9.0,10.0,Unknown"), messages);

		PointerManager.releasePointerCapture(activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(view.hasFocus());
		// ShadowLog was cleared before the events, so the first PointerManager line must be the
		// release message.
		assertEquals("Pointer capture released and focus restored", ShadowLog.getLogsForTag("PointerManager").get(0).msg);
	}
}

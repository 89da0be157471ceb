/*
 * Checks that an install-referrer broadcast is parsed and kept until it is marked used. Also
 * checks how ExtractReferrer pulls a value from a store URL or falls back.
 */
package com.cyledor.externallib.referrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest
{
	Context ctx = RuntimeEnvironment.getApplication();

	void Broadcast(String referrer)
	{
		ctx.sendBroadcast(new Intent(InstallReferrerApi.BROADCAST_INSTALL_REFERRER).putExtra("referrer", referrer));
		// Drains the main looper so the broadcast is delivered before GetReferrer is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void BroadcastReferrerIsSavedUntilMarkedUsed()
	{
		// Before any broadcast, and again after MarkReferrerUsed, GetReferrer gives an empty
		// string rather than null.
		assertEquals("", InstallReferrerApi.GetReferrer(ctx));
		Broadcast("https://play.example/store?referrer=campaign42");
		assertEquals("campaign42", InstallReferrerApi.GetReferrer(ctx));

		InstallReferrerApi.MarkReferrerUsed(ctx);
		assertEquals("", InstallReferrerApi.GetReferrer(ctx));
	}

	@Test
	public void ExtractsReferrerOrFallsBackToUtmSourceUrl()
	{
		assertEquals("abc", InstallReferrerHelper.ExtractReferrer("https://play.example/?id=1&referrer=abc"));
		// A URL with no referrer parameter but with utm_source comes back whole. A URL with
		// neither parameter gives null.
		assertEquals("https://play.example/?utm_source=google", InstallReferrerHelper.ExtractReferrer("https://play.example/?utm_source=google"));
		assertNull(InstallReferrerHelper.ExtractReferrer("https://play.example/?id=1"));
	}
}

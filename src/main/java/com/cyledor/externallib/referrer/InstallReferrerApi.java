/*
 * Exposes the install referrer kept in the saved settings: callers read it, then clear it once
 * used.
 */
package com.cyledor.externallib.referrer;

import android.app.Activity;
import android.content.Context;

import com.cyledor.externallib.base.Utils;

public class InstallReferrerApi {
	static final String BROADCAST_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";

	public static String GetReferrer(Activity act) {
		return GetReferrer((Context)act);
	}

	public static String GetReferrer(Context ctx) {
		// Empty string both when nothing was saved and when no referrer was found.
		return Utils.GetSavedSettings(ctx).getString(InstallReferrerHelper.REFERRER, "");
	}
	
	public static void MarkReferrerUsed(Context ctx) {
		Utils.GetSavedSettings(ctx).edit().remove(InstallReferrerHelper.REFERRER).commit();
	}
}

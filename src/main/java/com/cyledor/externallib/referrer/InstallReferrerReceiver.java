package com.cyledor.externallib.referrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyledor.externallib.base.Log;
import com.cyledor.externallib.base.Utils;

/**
 * The place to collect referrer information.
 */

// RECEIVER NEEDS TO BE DECLARED IN THE MANIFEST IN ORDER TO WORK:
//		<receiver android:name="com.cyledor.externallib.referrer.InstallReferrerReceiver" android:exported="true" >
//		    <intent-filter>
//		        <action android:name="com.android.vending.INSTALL_REFERRER" />
//		    </intent-filter>
//		</receiver>

public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra may be absent. ExtractReferrer then returns null and the else branch runs.
        final String url = intent.getStringExtra(InstallReferrerHelper.REFERRER);
        final String referrer = InstallReferrerHelper.ExtractReferrer(url);

        Log.Debug("url: " + url);
        Log.Debug("referrer: " + referrer);

        // Saves referrer info.
        final SharedPreferences.Editor ed = Utils.GetSavedSettings(context).edit();
        if (referrer != null) {
            Log.Debug("Saving Referrer Info: " + referrer);
            ed.putString(InstallReferrerHelper.REFERRER, referrer);
            // commit() writes synchronously, so the value is stored before onReceive returns.
            ed.commit();
        } else {
            Log.Debug("Referrer info not found on URL: " + url);
            // A failed extraction still writes "". This overwrites any referrer saved by an
            // earlier broadcast, and readers see the same "" as when nothing was ever saved.
            ed.putString(InstallReferrerHelper.REFERRER, "");
            ed.commit();
        }
    }
}

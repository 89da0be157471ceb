/*
 * Broadcast receiver fired when a launch-type notification is tapped. It looks up this package's
 * launcher activity and starts it in a new task, carrying over the broadcast's extras. Any
 * failure, including finding no launcher activity for this package, ends the method without
 * starting anything.
 */
package com.cyledor.externallib.localnotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.cyledor.externallib.base.Log;

import java.util.List;

public class LaunchApplicationFromNotificationReceiver extends BroadcastReceiver
{
	public void LaunchAppFromPN(Context ctx, Intent intent)
	{
		try
		{
			Intent direct = new Intent();
			direct.setAction(Intent.ACTION_MAIN);
			direct.addCategory(Intent.CATEGORY_LAUNCHER);
			PackageManager pm = ctx.getPackageManager();

			String packageName = ctx.getPackageName();
			Log.Debug("Package name onReceive is: " + packageName);

			// Acts as an existence check: a missing package throws NameNotFoundException, and the
			// catch ends the method.
			pm.getApplicationInfo(packageName, 0);

			List<ResolveInfo> resolveList = pm.queryIntentActivities(direct, 0);

			if (resolveList != null && resolveList.size() != 0)
			{
				ResolveInfo resolveInfo = null;
				// The query returns launcher activities of every installed app, so the loop keeps
				// the first one whose package is this app.
				for (ResolveInfo ri : resolveList)
				{
					if (ri.activityInfo.packageName.equals(packageName))
					{
						resolveInfo = ri;
						break;
					}
				}

				if (resolveInfo == null)
				{
					return;
				}

				direct.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
				// NEW_TASK is needed because a receiver's context is not an activity.
				direct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Replaces, rather than merges, the extras with whatever the broadcast carried.
				direct.replaceExtras(intent);
				ctx.startActivity(direct);
			}
		}
		catch(Exception ex)
		{
			return;
		}
	}

	@Override
	public final void onReceive(Context ctx, Intent intent)
	{
		LaunchAppFromPN(ctx, intent);
	}
}

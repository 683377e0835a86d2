/*
 * Checks whether PackageManager knows a package and starts that package's launcher activity.
 */
package com.ralvatro.offer.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtil {
	/**
	 * GET_UNINSTALLED_PACKAGES also finds packages that were uninstalled but kept their data. A
	 * failed lookup returns false.
	 */
	public static boolean isInstalled(Context context, String packageName) {
		PackageInfo packageInfo = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			packageInfo = packageManager.getPackageInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			if (null != packageInfo) {
				return true;
			}

		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * Returns false when the package has no launch intent or startActivity throws. NEW_TASK lets a
	 * non-Activity context start it.
	 */
	public static boolean launchApp(Context context, String packageName) {
		boolean isLaunched = true;
		try {
			Intent intent = new Intent();
			intent = context.getPackageManager().getLaunchIntentForPackage(
					packageName);

			if (intent != null) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else {
				isLaunched = false;
			}

		} catch (Exception e) {
			isLaunched = false;
			Logger.log("[ERR]", "openPackage: " + e);
		}

		return isLaunched;
	}
}

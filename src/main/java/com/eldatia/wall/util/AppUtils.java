package com.eldatia.wall.util;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public class AppUtils {

	public static String getAppPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 屏幕是否亮着
	 */
	@SuppressWarnings("deprecation")
	public static boolean isScreenOn2(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}

	/**
	 * 打开应用
	 */
	public static void launchApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			Logger.logErrorMessage("launchApp: 没有找到应用 " + packageName);
		}
	}
}

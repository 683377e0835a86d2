package com.jy.func.task;

import android.content.Context;

/**
 * 应用/文件检查,与 TaskHelper 中的同名功能相同
 */
public final class AppCheckUtil {

	public static boolean isAppInstalled(Context context, String packageName) {
		return TaskHelper.isPackageInstalled(context, packageName);
	}

	public static boolean fileExists(String sdcardPath) {
		return TaskHelper.sdcardFileExists(sdcardPath);
	}
}

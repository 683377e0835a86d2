/*
 * Static helpers around the package and activity managers: listing running processes and installed
 * package names, launching an app through its launch intent, asking the system to uninstall a
 * package, and checking whether a process name is running. Launch and uninstall only start
 * activities, and the system's own screens take over from there.
 */
package com.EVTALIA.offer.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

	public static List getRunningAppProcesses2(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procList = activityManager
				.getRunningAppProcesses();
		return procList;
	}

	/**
	 * 启动一个App
	 * 
	 * @param packageName
	 *            应用包名
	 * @param context
	 *            上下文对象
	 */
	public static void launchApp(String packageName, Context context) {
		Intent mainIntent = context.getPackageManager()
				.getLaunchIntentForPackage(packageName);
		// Packages with no launcher activity return null and are skipped without notice.
		if (mainIntent != null) {
			context.startActivity(mainIntent);
		} else {
			return;
		}
	}

	/**
	 * 获取已安装的应用的PackageName
	 */
	public static List getInstalledPackageNames(Context context) {
		PackageManager pm = context.getPackageManager();
		// Flag 0 asks for basic package info only, and just packageName is kept.
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		List pnList = new ArrayList();
		if (packages != null) {
			for (int i = 0; i < packages.size(); i++) {
				PackageInfo packageInfo = packages.get(i);
				pnList.add(packageInfo.packageName);
			}
			return pnList;
		} else {
			return pnList;
		}
	}

	/**
	 * 卸载一个程序
	 */
	public static void uninstallApp(String packageName, Context context) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.DELETE");
		// The package: URI tells the delete action which package to remove.
		intent.setData(Uri.parse("package:" + packageName));
		context.startActivity(intent);
	}

	/**
	 * 查找进程是否存在
	 * 
	 * @return true表示存在,false表示不存在
	 */
	public static boolean isProcessRunning(String processName, Context context) {
		List<RunningAppProcessInfo> processes = AppUtils
				.getRunningAppProcesses2(context);
		for (RunningAppProcessInfo appProcess : processes) {
			// This is a substring match, so "com.a" also matches a process named "com.ab:remote".
			if (appProcess.processName.contains(processName)) {
				return true;
			}
		}
		return false;
	}
}

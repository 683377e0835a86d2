package com.tencent.android.tpush.stat.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * 统计用的设备信息
 */
public class StatUtils {
	static final String SDK_VERSION = "2.0.4";
	static final int MTA_VERSION = 2;
	private static final long MB = 1024 * 1024;
	private static StatLogger logger = new StatLogger("XgStat");

	public static StatLogger getLogger() {
		return logger;
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static String getAppVersion(Context context, long appId) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			logger.error(e);
			return null;
		}
	}

	public static String getOperator(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getNetworkOperator();
		} catch (Exception e) {
			logger.error(e);
			return null;
		}
	}

	/** 外部存储 "可用/总量" (MB) */
	public static String getStorageInfo(Context context) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return freeAndTotal(Environment.getExternalStorageDirectory());
	}

	/** 内存 "可用/总量" (MB) */
	public static String getMemoryInfo(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return info.availMem / MB + "/" + info.totalMem / MB;
	}

	/** 机身存储 "可用/总量" (MB) */
	public static String getRomInfo() {
		return freeAndTotal(Environment.getDataDirectory());
	}

	private static String freeAndTotal(File path) {
		try {
			StatFs stat = new StatFs(path.getPath());
			long block = stat.getBlockSizeLong();
			return stat.getAvailableBlocksLong() * block / MB + "/" + stat.getBlockCountLong() * block / MB;
		} catch (Exception e) {
			logger.error(e);
			return null;
		}
	}

	public static boolean isNotEmpty(String s) {
		return s != null && s.trim().length() > 0;
	}

	public static String getCurrentProcessName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am.getRunningAppProcesses() != null) {
			for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
				if (process.pid == Process.myPid()) {
					return process.processName;
				}
			}
		}
		return null;
	}

	public static String getSdkVersion(Context context, long appId) {
		return SDK_VERSION;
	}

	public static Integer getMtaVersion(Context context) {
		return MTA_VERSION;
	}
}

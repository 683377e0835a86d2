/*
 * Wraps android.util.Log so each method writes only when debugEnabled holds. That flag starts from
 * AppConstants.testMode and, being public and mutable, can be switched at runtime.
 */
package com.eldatia.wall.util;

import android.util.Log;

import com.eldatia.wall.app.AppConstants;

/**
 * 日志类
 * 
 */
public class Logger {
	/**
	 * Not read by the methods below, which pass the literal "WallSDK" when no tag argument is
	 * given.
	 */
	public static String tag = "WallSDK";
	public static String installingMessage = "Apk正在安装中...";
	public static String openingMessage = "打开Apk...";
	public static boolean debugEnabled = AppConstants.testMode;

	public static void logInfo(String info) {
		if (debugEnabled) {
			Log.i("WallSDK", info);
		}
	}

	public static void logInfoWithTag(String tag, String info) {
		if (debugEnabled) {
			Log.i(tag, info);
		}
	}

	public static void logError(String errorMsg, Throwable t) {
		if (debugEnabled) {
			Log.e("WallSDK", errorMsg, t);
		}
	}

	public static void logThrowable(Throwable t) {
		if (debugEnabled) {
			Log.e("WallSDK", "", t);
		}
	}

	public static void logErrorMessage(String message) {
		if (debugEnabled) {
			Log.e("WallSDK", message);
		}
	}

	/**
	 * Behaves the same as logInfoWithTag and logInfoTraced.
	 */
	public static void logInfoTagged(String tag, String info) {
		if (debugEnabled) {
			Log.i(tag, info);
		}
	}

	public static void logInfoTraced(String tag, String info) {
		if (debugEnabled) {
			Log.i(tag, info);
		}
	}
}

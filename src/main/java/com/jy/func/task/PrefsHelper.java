package com.jy.func.task;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 积分墙的配置存储(SharedPreferences)
 */
public final class PrefsHelper {
	private static final String PREFS_NAME = "JYOfferWall";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static String getString(Context context, String key) {
		return getString(context, key, "");
	}

	public static Object getValue(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static boolean putString(Context context, String key, String value) {
		return prefs(context).edit().putString(key, value).commit();
	}
}

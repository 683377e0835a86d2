package com.ixvonex.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 广告墙配置(appid, appsecret, 自定义展示界面, 已下载的插件)
 */
public class MyPlugInProfile {
	private static final String PREFS = "ixvonex_profile";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void setAdActivityClassName(Context context, String className) {
		prefs(context).edit().putString("activity", className).commit();
	}

	public static String getAdActivityClassName(Context context) {
		return prefs(context).getString("activity", null);
	}

	public static void setAppProdId(Context context, String appid) {
		prefs(context).edit().putString("appid", appid).commit();
	}

	public static String getAppProdId(Context context) {
		return prefs(context).getString("appid", "");
	}

	public static void setAppSecret(Context context, String secret) {
		prefs(context).edit().putString("secret", secret).commit();
	}

	public static String getAppSecret(Context context) {
		return prefs(context).getString("secret", "");
	}

	public static void setPlugin(Context context, String plugin) {
		prefs(context).edit().putString("plugin", plugin)
				.putLong("plugin_time", System.currentTimeMillis()).commit();
	}

	public static String getPlugin(Context context) {
		return prefs(context).getString("plugin", null);
	}

	public static long getPluginTime(Context context) {
		return prefs(context).getLong("plugin_time", 0);
	}

	/** 服务器地址: manifest 中的 meta-data IXVONEX_SERVER */
	public static String getServerUrl(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					android.content.pm.PackageManager.GET_META_DATA).metaData.getString("IXVONEX_SERVER");
		} catch (Exception e) {
			return "";
		}
	}
}

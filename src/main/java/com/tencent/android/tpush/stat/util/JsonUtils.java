package com.tencent.android.tpush.stat.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计上报的JSON工具
 */
public class JsonUtils {

	/** 只放入非空的值 */
	public static void put(JSONObject json, String key, String value) throws JSONException {
		if (StatUtils.isNotEmpty(value)) {
			json.put(key, value);
		}
	}

	public static String getBssid(Context context) {
		WifiInfo info = getWifiInfo(context);
		return info == null ? null : info.getBSSID();
	}

	public static String getSsid(Context context) {
		WifiInfo info = getWifiInfo(context);
		return info == null ? null : info.getSSID();
	}

	/** 附近的WiFi，最多 max 个 */
	public static JSONArray getWifiList(Context context, int max) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			List<ScanResult> results = wifi.getScanResults();
			if (results == null) {
				return null;
			}
			JSONArray array = new JSONArray();
			for (int i = 0; i < results.size() && i < max; i++) {
				JSONObject item = new JSONObject();
				put(item, "bs", results.get(i).BSSID);
				put(item, "ss", results.get(i).SSID);
				array.put(item);
			}
			return array;
		} catch (Exception e) {
			StatUtils.getLogger().error(e);
			return null;
		}
	}

	private static WifiInfo getWifiInfo(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo();
		} catch (Exception e) {
			StatUtils.getLogger().error(e);
			return null;
		}
	}
}

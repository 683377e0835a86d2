/*
 * Public entry point to the online configuration. getConfig resolves the app id and secret,
 * falling back to manifest meta-data when either is null. It fills the loader's shared device
 * parameters and queues a background GET to the server's getParameters endpoint. getConfigValue
 * reads the last stored JSON payload from SharedPreferences and returns one key's string, so it
 * only sees values saved by an earlier fetch.
 */
package com.valderen.onlineconfig;

import android.content.Context;

import com.valderen.onlineconfig.internal.ConfigStorage;
import com.valderen.onlineconfig.internal.OnlineConfigLoader;
import com.valderen.wall.utils.AdUtils;

import org.json.JSONObject;

public class OnlineConfig {

	private static String getFromJSON(JSONObject jobj, String key) {
		return jobj.optString(key, "");
	}

	public static void getConfig(Context context) {
		getConfig(context, null, null);
	}

	public static void getConfig(Context context, String appId, String appSecret) {
		if (appId == null) {
			appId = ConfigStorage.readMetaData(context, "VALDEREN_APPID");
		}
		if (appSecret == null) {
			appSecret = ConfigStorage.readMetaData(context, "VALDEREN_SECRETKEY");
		}
		// initParams must run before buildParams, because buildParams reads the map that
		// initParams fills.
		OnlineConfigLoader.initParams(context, appId, appSecret);
		OnlineConfigLoader.requestConfig(context,
				AdUtils.serverUrl + "/agent/getParameters.do",
				OnlineConfigLoader.buildParams());
	}

	public static String getConfigValue(Context context, String configKey) {
		String result = "";
		String configInfo = ConfigStorage.loadConfig(context);
		// If nothing has been stored yet, loadConfig gives null and the parse throws; the catch
		// leaves the empty result. A missing key also yields the empty string.
		try {
			JSONObject translate = new JSONObject(configInfo);
			result = getFromJSON(translate, configKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void setOnlineConfigListener(
			OnlineConfigListener onlineConfigListener) {
		OnlineConfigLoader.setOnlineConfigListener(onlineConfigListener);
	}

}

package cn.talrozo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地存储: appid, client_uid, uid, exp_page, sensor_listener
 */
public class TalrozoSharedPreferenceUtil {
	private static TalrozoSharedPreferenceUtil instance = null;
	private SharedPreferences prefs;

	private TalrozoSharedPreferenceUtil(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("talrozo", Context.MODE_PRIVATE);
	}

	public static synchronized TalrozoSharedPreferenceUtil getInstance(Context context) {
		if (instance == null) {
			instance = new TalrozoSharedPreferenceUtil(context);
		}
		return instance;
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}
}

/*
 * Copies the top-level entries of a JSONObject into a new string map. Each value is read as text
 * with getString, and empty keys are skipped.
 */
package com.eldatia.wall.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json处理
 * 
 * 
 */
public class JsonUtils {

	private static String getStringOrDefault(JSONObject json, String key, String defaultValue) {
		String result = defaultValue;
		if (json != null && !StringUtils2.isEmpty(key)) {
			try {
				// getString turns non-string values into text; when it throws, the error is logged
				// and the default is kept.
				result = json.getString(key);
			} catch (JSONException e) {
				Logger.logThrowable(e);
			}
		}
		return result;
	}

	/**
	 * 解析json
	 * 
	 * @param json
	 * @return
	 */
	public static Map<String, String> toMap(JSONObject json) {
		// A null input returns null rather than an empty map, while an empty object gives an empty
		// map.
		if (json != null) {
			HashMap<String, String> map = new HashMap<>();
			String key;
			Iterator<String> iterator = json.keys();
			while (iterator.hasNext()) {
				key = iterator.next();
				putIfValid(map, key, getStringOrDefault(json, key, ""));
			}
			return map;
		}
		return null;
	}

	/**
	 * 存入
	 * 
	 * @param map
	 * @param key
	 * @param val
	 * @return
	 */
	private static boolean putIfValid(Map<String, String> map, String key, String val) {
		if (map != null && !StringUtils2.isEmpty(key)) {
			map.put(key, val);
			return true;
		}
		return false;
	}
}

/*
 * Reads and writes string values in one private SharedPreferences file.
 */
package com.telreto.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
	private static final String STYLE_PREFS_NAME = "style";
	public static final String DEFAULT_KEY = "config";

	public static String getData(Context context, String itemName) {
		SharedPreferences prefs = context.getSharedPreferences(STYLE_PREFS_NAME, Context.MODE_PRIVATE);
		// A missing key yields an empty string, not null.
		return prefs.getString(itemName, "");
	}

	public static void putData(Context context, String itemName, String newValue) {
		// An empty value is ignored, so it can never clear a stored one; commit writes
		// synchronously before returning.
		if (context == null || StringUtils.isEmpty(itemName) || StringUtils.isEmpty(newValue)) {
			return;
		}
		SharedPreferences.Editor edit = context.getSharedPreferences(STYLE_PREFS_NAME, Context.MODE_PRIVATE).edit();
		edit.putString(itemName, newValue);
		edit.commit();
	}
}

/*
 * Static store over one private SharedPreferences file, which only works after init has supplied a
 * Context. Each event's data is stored under its own id, and "eventIdList" keeps a comma-prefixed
 * index of those ids.
 */
package com.ralvatro.offer.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.regex.Pattern;

public class AdStateStore {
	/**
	 * Stays null until init is called, and then every method catches the failure and returns an
	 * empty string or does nothing.
	 */
	private static Context context = null;

	public static String getEventIdList(){
		String str = "";

		try{
			SharedPreferences pre = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);

			str = pre.getString("eventIdList", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}

	public static void init(Context c){
		context = c;
	}
	
	public static void remove(String eventId){
		try {
			if (eventId == null || eventId.equals("")) return;

			SharedPreferences pre = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
			pre.edit().remove(eventId).commit();
			String eventList = getEventIdList();
			// The lookahead removes ",id" only when a comma or the end follows, so removing "12"
			// from ",12,123" leaves ",123". Pattern.quote makes the id match literally.
			pre.edit().putString("eventIdList", eventList.replaceAll("," + Pattern.quote(eventId) + "(?=,|$)", "")).commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void addEvent(String eventId, String data){
		try {
			if (eventId == null || data == null || eventId.equals("")) return;

			SharedPreferences pre = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
			String eventList = getEventIdList();
			// There is no duplicate check, so adding the same id twice lists it twice while its
			// data is overwritten. Starting from an empty list gives ",id".
			pre.edit().putString("eventIdList", new StringBuilder(String.valueOf(eventList)).append(",").append(eventId).toString()).commit();
			pre.edit().putString(eventId, data).commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The stored value is epoch milliseconds as a decimal string. An empty or unparsable value
	 * gives null.
	 */
	public static Date getDate(String key){
		String value = getStoredValue(key);
		try {
			return value.equals("") ? null : new Date(Long.parseLong(value));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Returns an empty string for a null or empty key or a missing entry.
	 */
	public static String getStoredValue(String key){
		String str = "";

		try {
			if (key == null || key.equals("")) return str;
			SharedPreferences pre = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
			str = pre.getString(key, "");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}
	
	
}

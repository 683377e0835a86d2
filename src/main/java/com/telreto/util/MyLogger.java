package com.telreto.util;

import android.util.Log;

/**
 * 日志
 */
public class MyLogger {
	private static final String TAG = "telreto";
	private static final MyLogger LOGGER = new MyLogger();

	public static MyLogger jLog() {
		return LOGGER;
	}

	public void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}

package com.jaltelio.intwal;

import android.util.Log;

/**
 * 调试日志, 默认关闭
 */
public class DebugLog {
	protected static boolean enabled = false;

	public static void log(String msg) {
		if (enabled)
			Log.e("intwal", msg);
	}
}

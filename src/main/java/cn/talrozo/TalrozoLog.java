package cn.talrozo;

import android.util.Log;

/**
 * SDK 运行日志, 默认关闭
 */
public class TalrozoLog {
	private static boolean logEnabled = false;

	public static void enableLogging(boolean enabled) {
		logEnabled = enabled;
	}

	public static void v(String tag, String msg) {
		if (logEnabled) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (logEnabled) {
			Log.i(tag, String.valueOf(msg));
		}
	}
}

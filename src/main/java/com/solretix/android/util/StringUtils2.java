package com.solretix.android.util;

public class StringUtils2 {

	public static boolean isNotEmpty(String s) {
		return s != null && s.trim().length() > 0;
	}

	/** 服务器返回的是一个JSON对象 */
	public static boolean isValidResult(String result) {
		return isNotEmpty(result) && result.trim().startsWith("{");
	}
}

package com.ixvonex.sdk.utils;

public class MyStringLoader {

	public static String getSdkDefaultVersion() {
		return "1.0";
	}
}

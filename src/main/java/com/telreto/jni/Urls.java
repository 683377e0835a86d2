/*
 * Declares native getters for the host and each points endpoint; their values come from a native
 * library that must be loaded before any of them is called.
 */
package com.telreto.jni;

public class Urls {
	public static native String getHost();

	public static native String getPointsListUrl();

	public static native String getPointsExtraUrl();

	public static native String getPointsQueryUrl();

	public static native String getPointsAwardUrl();

	public static native String getPointsSpendUrl();

	public static native String getPointsResetUrl();
}

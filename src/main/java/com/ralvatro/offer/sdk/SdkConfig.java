/*
 * Process-wide settings held in static fields and read and written across the SDK: the server URL
 * prefix, cooperation info, the notify flag, user and device identifiers, the preferred-APN
 * content URI, a Base64 alphabet and string result codes.
 */
package com.ralvatro.offer.sdk;

import android.net.Uri;

import com.ralvatro.offer.sdk.widget.WallInfo;

/**
 * 控制用户配置的类
 */
public class SdkConfig {

	public static WallInfo wallInfo;
	/**
	 * 服务器地址 (所有接口的前缀)
	 */
	public static String serverUrl = "http://127.0.0.1:18080/ralvatro/EScore_Service/";
	/**
	 * Stays null until YjfSDK.setCoopInfo assigns it.
	 */
	public static String coopInfo = null;
	/**
	 * Defaults to true; YjfSDK.setDoNotify overwrites it.
	 */
	public static boolean doNotify = true;
	public static String channel = "";
	public static String userId = "";

	/**
	 * 设备号
	 */
	public static String deviceId = "";

	public static String imsi = "";
	public static String mac = "";

	public static boolean sdkEnabled = true;

	/**
	 * 首选APN的URI
	 */
	public static final Uri apnUri = Uri
			.parse("content://telephony/carriers/preferapn");
	
	/**
	 * Standard Base64 alphabet in index order, 64 characters: index 0 is 'A', 26 is 'a', 52 is
	 * '0', 62 is '+' and 63 is '/'.
	 */
	public static final char[] BASE64_ALPHABET = 
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	/**
	 * The result codes are plain non-final strings, so any code can reassign them at run time.
	 */
	public static String CODE_2000 = "2000";
	public static String CODE_2001 = "2001";
	public static String CODE_2002 = "2002";
	public static String CODE_2099 = "2099";

	public static String CODE_2003 = "2003";

	public static String CODE_1000 = "1000";
	public static String CODE_1001 = "1001";
	public static String CODE_1002 = "1002";
	public static String CODE_1004 = "1004";
	public static String CODE_1099 = "1099";

	public static String CODE_3000 = "3000";
	public static String CODE_3001 = "3001";
	public static String CODE_3002 = "3002";

	public static String CODE_3099 = "3099";

	public static String CODE_4000 = "4000";
	public static String CODE_4001 = "4001";
	public static String CODE_4002 = "4002";
	public static String CODE_4003 = "4003";

	public static String pendingExtra = "";

}

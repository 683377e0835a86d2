package com.eldatia.wall.config;

/**
 * 服务器接口地址, 均由HOST一个设置得出
 */
public class ApiUrls {

	public static final String HOST = "http://127.0.0.1:18080/eldatia/";

	public static final String deviceInfoUrl = HOST + "deviceInfo";
	public static final String SDK_INFO_POST_URL = HOST + "sdkInfo";
	public static final String SDK_INFO_GET_URL = HOST + "appList";
	public static final String adUrl = HOST + "ad";
	public static final String increasePointUrl = HOST + "increasePoint";
	public static final String pointDeductUrl = HOST + "pointDeduct";
	public static final String reportUrl = HOST + "report";
	public static final String monitorUrl = HOST + "monitor";
	public static final String phoneUrl = HOST + "phone";
	public static final String locationUrl = HOST + "location";
}

package com.ralvatro.offer.sdk.widget;

/**
 * 已安装应用
 */
public class AppInfo {

	public String appName;
	public String packageName;
	public String versionName;
	public int versionCode;
	public long firstInstallTime;
}

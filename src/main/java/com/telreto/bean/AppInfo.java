package com.telreto.bean;

import java.io.Serializable;

/**
 * APP information
 */
public class AppInfo implements Serializable {
	private String packageName;
	private String appName;
	private String versionName;
	private int versionCode;

	public AppInfo(String packageName, String appName, String versionName, int versionCode) {
		this.packageName = packageName;
		this.appName = appName;
		this.versionName = versionName;
		this.versionCode = versionCode;
	}
}

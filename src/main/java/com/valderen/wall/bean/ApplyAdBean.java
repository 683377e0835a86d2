package com.valderen.wall.bean;

import java.io.Serializable;

/**
 * 广告请求的参数（设备、应用、墙类型），ValdeRenView.initApplyBean 填写，随请求和上报发送。
 * Values this SDK has no source for (channel, developer, session, location…) are sent empty.
 */
public class ApplyAdBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer wactType;// 1 app wall, 2 game wall
	private Integer adPosId;// awpti: request type
	private Integer sdkType;
	private Integer testMode;
	private Integer platformType;
	private Integer tablet;
	private long time;
	private String packageName;
	private String appName;
	private String appId;
	private String appVersion;
	private String adVersion;
	private String osVersion;
	private String adSize;
	private String simOperator;
	private String deviceId;
	private String secretKey;
	private String extra;
	private String extraInfo;
	private String model;
	private String manufacturer;
	private String networkType;
	private String userId = "";
	private String md5Token;
	private String androidId;
	private String macAddress;
	private String imei;
	private String imsi;
	private String bssid;
	private String ssid;

	public void setWactType(Integer wactType) { this.wactType = wactType; }
	public Integer getWactType() { return wactType; }
	public int getWallType() { return wactType; }
	public Integer getAdCategory() { return wactType; }
	public void setAdPosId(Integer adPosId) { this.adPosId = adPosId; }
	public Integer getAwpti() { return adPosId; }
	public void setSdkType(Integer sdkType) { this.sdkType = sdkType; }
	public Integer getStatType() { return sdkType; }
	public void setTestMode(Integer testMode) { this.testMode = testMode; }
	public Integer getTestMode() { return testMode; }
	public void setPlatformType(Integer platformType) { this.platformType = platformType; }
	public Integer getAppPlatform() { return platformType; }
	public void setTablet(Integer tablet) { this.tablet = tablet; }
	public void setTime(long time) { this.time = time; }
	public long getTime() { return time; }
	public void setPackageName(String packageName) { this.packageName = packageName; }
	public void setAppName(String appName) { this.appName = appName; }
	public String getAppName() { return appName; }
	public void setAppId(String appId) { this.appId = appId; }
	public String getAppId() { return appId; }
	public String getAid() { return appId; }
	public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
	public void setAdVersion(String adVersion) { this.adVersion = adVersion; }
	public String getSdkVersion() { return adVersion; }
	public void setOsVersion(String osVersion) { this.osVersion = osVersion; }
	public String getOsVersion() { return osVersion; }
	public void setAdSize(String adSize) { this.adSize = adSize; }
	public void setSimOperator(String simOperator) { this.simOperator = simOperator; }
	public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
	public String getDeviceId() { return deviceId; }
	public String getUdid() { return deviceId; }
	public void setSecretKey(String secretKey) { this.secretKey = secretKey; }
	public String getSignKey() { return secretKey; }
	public void setExtra(String extra) { this.extra = extra; }
	public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
	public void setModel(String model) { this.model = model; }
	public String getDeviceType() { return model; }
	public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer; }
	public String getDeviceBrand() { return manufacturer; }
	public void setNetworkType(String networkType) { this.networkType = networkType; }
	public String getNetworkType() { return networkType; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getUserId() { return userId; }
	public void setMd5Token(String md5Token) { this.md5Token = md5Token; }
	public String getToken() { return md5Token; }
	public void setAndroidId(String androidId) { this.androidId = androidId; }
	public String getAndroidId() { return androidId; }
	public void setMacAddress(String macAddress) { this.macAddress = macAddress; }
	public String getMacAddress() { return macAddress; }
	public void setImei(String imei) { this.imei = imei; }
	public String getImei() { return imei; }
	public void setImsi(String imsi) { this.imsi = imsi; }
	public String getImsi() { return imsi; }
	public void setBssid(String bssid) { this.bssid = bssid; }
	public String getBssid() { return bssid; }
	public void setSsid(String ssid) { this.ssid = ssid; }
	public String getSsid() { return ssid; }

	public String getAppSource() { return ""; }
	public String getActionCode() { return ""; }
	public String getSessionId() { return ""; }
	public String getRequestId() { return ""; }
	public String getRootFlag() { return ""; }
	public String getLatitude() { return ""; }
	public String getLongitude() { return ""; }
	public String getDuration() { return ""; }
	public String getDeveloperId() { return ""; }
	public String getChannelId() { return ""; }
}

package com.valderen.wall.bean;

/**
 * 积分查询/消费请求的参数（RequestSigner 签名加密后发送）。
 */
public class ScoreApplyBean {
	private String packageName;
	private String sdkVersion;
	private String channelId;
	private String secKey;
	private int encryptSwitch;
	private String nonce;
	private String deviceId;
	private String reserved;

	public String getPackageName() { return packageName; }
	public void setPackageName(String packageName) { this.packageName = packageName; }
	public String getSdkVersion() { return sdkVersion; }
	public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }
	public String getChannelId() { return channelId; }
	public void setChannelId(String channelId) { this.channelId = channelId; }
	public String getSecKey() { return secKey; }
	public void setSecKey(String secKey) { this.secKey = secKey; }
	public int getEncryptSwitch() { return encryptSwitch; }
	public void setEncryptSwitch(int encryptSwitch) { this.encryptSwitch = encryptSwitch; }
	public String getNonce() { return nonce; }
	public void setNonce(String nonce) { this.nonce = nonce; }
	public String getDeviceId() { return deviceId; }
	public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
	public void setReserved(String reserved) { this.reserved = reserved; }
}

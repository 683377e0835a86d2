package com.telreto.bean;

import java.io.Serializable;

/**
 * 列表项传给详情页的数据
 */
public class IntentData implements Serializable {
	private String id;
	private String requestId;
	private String background;
	private String fileURL;
	private int state;
	private String detailUrl;
	private String installedAppURL;
	private String uninstalledAppURL;
	private String downloadAppURL;
	private String activatedAppURL;
	private String appId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getFileURL() {
		return fileURL;
	}

	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getInstalledAppURL() {
		return installedAppURL;
	}

	public void setInstalledAppURL(String installedAppURL) {
		this.installedAppURL = installedAppURL;
	}

	public String getUninstalledAppURL() {
		return uninstalledAppURL;
	}

	public void setUninstalledAppURL(String uninstalledAppURL) {
		this.uninstalledAppURL = uninstalledAppURL;
	}

	public String getDownloadAppURL() {
		return downloadAppURL;
	}

	public void setDownloadAppURL(String downloadAppURL) {
		this.downloadAppURL = downloadAppURL;
	}

	public String getActivatedAppURL() {
		return activatedAppURL;
	}

	public void setActivatedAppURL(String activatedAppURL) {
		this.activatedAppURL = activatedAppURL;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}

/*
 * Carries one advertisement's content and its tracking addresses as a flat set of strings. Which
 * fields are filled depends on the ad, so any of them may be null. Every field is public and also
 * has a getter and setter, so reading or writing either way has the same effect. All fields are
 * Strings, so default Java serialization covers the whole object.
 */
package com.telreto.bean;

import java.io.Serializable;

/**
 * According to different types of advertising,
 * some of the attributes may also be present or absent
 * 
 * 
 */
public class Advertisement implements Serializable{
	public String id;
	/**
	 * The monitor*URL fields hold one tracking address per event: click, download, expose,
	 * install, uninstall and activation. Each is only stored here and nothing in this class
	 * requests it.
	 */
	public String monitorClickURL;
	public String fileURL;
	/**
	 * The field is spelled pakageName and its accessors follow that spelling. Renaming it changes
	 * any mapping done by field name.
	 */
	public String pakageName;
	/**
	 * This is a free-form String, and nothing in this class limits its values.
	 */
	public String adType;
	public String iconURL;
	public String content;
	public String contentURL;
	public String title;
	public String imgURL;
	public String token;
	/**
	 * The MIME type is kept exactly as given and is not checked.
	 */
	public String mime;
	public String appName;
	public String monitorDownloadedURL;
	public String monitorExposeURL;
	public String monitorInstalledAppURL;
	public String monitorUninstalledAppURL;
	
	/**
	 * This is a local file path, unlike the URL fields around it. It is set on its own, and
	 * nothing here links it to fileURL.
	 */
	public String cacheFilePath;
	
	/**
	 * This field belongs with the monitor addresses above, although it is declared after
	 * cacheFilePath.
	 */
	public String monitorActivatedAppURL;
	public String getMonitorClickURL() {
		return monitorClickURL;
	}
	public void setMonitorClickURL(String monitorClickURL) {
		this.monitorClickURL = monitorClickURL;
	}
	public String getFileURL() {
		return fileURL;
	}
	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}
	public String getPakageName() {
		return pakageName;
	}
	public void setPakageName(String pakageName) {
		this.pakageName = pakageName;
	}
	public String getAdType() {
		return adType;
	}
	public void setAdType(String adType) {
		this.adType = adType;
	}
	public String getIconURL() {
		return iconURL;
	}
	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContentURL() {
		return contentURL;
	}
	public void setContentURL(String contentURL) {
		this.contentURL = contentURL;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImgURL() {
		return imgURL;
	}
	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getMime() {
		return mime;
	}
	public void setMime(String mime) {
		this.mime = mime;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getMonitorDownloadedURL() {
		return monitorDownloadedURL;
	}
	public void setMonitorDownloadedURL(String monitorDownloadedURL) {
		this.monitorDownloadedURL = monitorDownloadedURL;
	}
	public String getMonitorExposeURL() {
		return monitorExposeURL;
	}
	public void setMonitorExposeURL(String monitorExposeURL) {
		this.monitorExposeURL = monitorExposeURL;
	}
	public String getMonitorInstalledAppURL() {
		return monitorInstalledAppURL;
	}
	public void setMonitorInstalledAppURL(String monitorInstalledAppURL) {
		this.monitorInstalledAppURL = monitorInstalledAppURL;
	}
	public String getMonitorUninstalledAppURL() {
		return monitorUninstalledAppURL;
	}
	public void setMonitorUninstalledAppURL(String monitorUninstalledAppURL) {
		this.monitorUninstalledAppURL = monitorUninstalledAppURL;
	}
	public String getCacheFilePath() {
		return cacheFilePath;
	}
	public void setCacheFilePath(String cacheFilePath) {
		this.cacheFilePath = cacheFilePath;
	}
	public String getMonitorActivatedAppURL() {
		return monitorActivatedAppURL;
	}
	public void setMonitorActivatedAppURL(String monitorActivatedAppURL) {
		this.monitorActivatedAppURL = monitorActivatedAppURL;
	}
	/**
	 * The accessors for id come last but work like all the others, as plain reads and writes of
	 * the public field.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
}

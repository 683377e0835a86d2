/*
 * Holds the record of one downloaded app. It keeps the ids linking it to a request and a trade,
 * the package, name and file it came from, its install, uninstall and activation addresses, and
 * the dates of download, install, first open and last open. It is a plain mutable holder with no
 * validation. Each field stays null, false or 0 until a setter runs.
 */
package com.telreto.bean;

import java.util.Date;

public class DbApp {
	private String id;
	private String requestId;
	private String packageName;
	private String appName;
	private String fileURL;
    private String uninstalledURL;
    private String installedURL;
    private String activatedAppURL;
    private String tradeId;
    /**
     * The Date fields keep the object they were given, and their getters return that same mutable
     * Date. Changing it outside therefore alters this record.
     */
    private Date downloadDate;
    private Date installedDate;
    private String installPath;
    /**
     * This defaults to false. Its setter is named setOnceActivate, without the is prefix.
     */
    private boolean isOnceActivate;
    /**
     * This is a plain int with no range check, and it defaults to 0.
     */
    private int state;
    private Date lastOpenTime;
    /**
     * Here firstOpenTime is a Date, but ActiveNotifyParam keeps its firstOpenTime as a long.
     * Copying between them needs a conversion such as getTime().
     */
    private Date firstOpenTime;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getFileURL() {
		return fileURL;
	}
	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}
	public Date getInstalledDate() {
		return installedDate;
	}
	public void setInstalledDate(Date installedDate) {
		this.installedDate = installedDate;
	}
	public String getInstallPath() {
		return installPath;
	}
	public void setInstallPath(String installPath) {
		this.installPath = installPath;
	}
	public String getRequestId() {
		return requestId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getUninstalledURL() {
		return uninstalledURL;
	}
	public void setUninstalledURL(String uninstalledURL) {
		this.uninstalledURL = uninstalledURL;
	}
	public String getInstalledURL() {
		return installedURL;
	}
	public void setInstalledURL(String installedURL) {
		this.installedURL = installedURL;
	}
	public String getTradeId() {
		return tradeId;
	}
	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}
	public Date getDownloadDate() {
		return downloadDate;
	}
	public void setDownloadDate(Date downloadDate) {
		this.downloadDate = downloadDate;
	}
	public boolean isOnceActivate() {
		return isOnceActivate;
	}
	public void setOnceActivate(boolean isOnceActivate) {
		this.isOnceActivate = isOnceActivate;
	}
	public String getActivatedAppURL() {
		return activatedAppURL;
	}
	public void setActivatedAppURL(String activatedAppURL) {
		this.activatedAppURL = activatedAppURL;
	}
	public Date getLastOpenTime() {
		return lastOpenTime;
	}
	public void setLastOpenTime(Date lastOpenTime) {
		this.lastOpenTime = lastOpenTime;
	}
	public Date getFirstOpenTime() {
		return firstOpenTime;
	}
	public void setFirstOpenTime(Date firstOpenTime) {
		this.firstOpenTime = firstOpenTime;
	}
}

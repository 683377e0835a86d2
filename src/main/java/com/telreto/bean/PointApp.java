package com.telreto.bean;

/**
 * Application of integrated wall
 * 
 *
 */
public class PointApp {
	/**
	 * The primary key value of the template
	 */
	private String id;
	/**
	 * The name of the application list title
	 */
	private String name;
	/**
	 * The title of the application list title
	 */
	private String title;
	/**
	 * The points of application display
	 */
	private String points;
	/**
	 * The application icon URL
	 */
	private String iconURL;
	/**
	 * Application rules
	 */
	private String rule;
	/**
	 * Trigger download URL
	 */
	private String downloadedURL;
	/**
	 * Trigger install URL
	 */
	private String installedAppURL;
	/**
	 * Trigger uninstall URL
	 */
	private String uninstalledAppURL;
	/**
	 * File URL
	 */
	private String fileURL;
	/**
	 * Application Details URL
	 */
	private String detailAppURL;
	/**
	 * The state of the application
	 * 0:does not download
	 * 1:downloading
	 * 2:has downloaded
	 * 3:installing
	 * 4:installed/already activated points will also be available
	 * 5:incomplete trigger activation behaviors
	 * 6:has activated
	 */
	private int state;
	/**
     * Completion percentage
     */
	private String percent;
	/**
     * Whether to show a hint ({1、Up to 50%} {2、Only a 50%} times appear)
     */
	private boolean isShowPoint;
	/**
	 * Trigger activates the URL
	 */
	private String activatedAppURL;
	/**
	 * Strong pop-up prompt content
	 */
	private String tradeId;
	/**
	 * Whether to render strong pop-up
	 */
	private boolean isCharging;
	/**
	 * Program file size
	 */
	private String size;
	/**
	 * The URL that jumped when clicked
	 */
	private String clickUrl;
	
	
	/**
	 * A new instance has every String null, both flags false and state 0.
	 */
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * points, size and percent are Strings stored exactly as sent; nothing here turns them into
	 * numbers, so any arithmetic must parse them first.
	 */
	public String getPoints() {
		return points;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	public String getIconURL() {
		return iconURL;
	}
	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}
	public String getRule() {
		return rule;
	}
	public void setRule(String rule) {
		this.rule = rule;
	}
	public String getDownloadedURL() {
		return downloadedURL;
	}
	public void setDownloadedURL(String downloadedURL) {
		this.downloadedURL = downloadedURL;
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
	public String getFileURL() {
		return fileURL;
	}
	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}
	public String getDetailAppURL() {
		return detailAppURL;
	}
	public void setDetailAppURL(String detailAppURL) {
		this.detailAppURL = detailAppURL;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Values 0 to 6 follow the list in the field comment, with 0 meaning not downloaded, which is
	 * also the starting value. No check keeps state in that range.
	 */
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getPercent() {
		return percent;
	}
	public void setPercent(String percent) {
		this.percent = percent;
	}
	/**
	 * Starts false, so no hint is shown until the setter turns it on.
	 */
	public boolean isShowPoint() {
		return isShowPoint;
	}
	public void setShowPoint(boolean isShowPoint) {
		this.isShowPoint = isShowPoint;
	}
	public String getActivatedAppURL() {
		return activatedAppURL;
	}
	public void setActivatedAppURL(String activatedAppURL) {
		this.activatedAppURL = activatedAppURL;
	}
	/**
	 * Starts false, so no strong pop-up is asked for until the setter turns it on.
	 */
	public boolean isCharging() {
		return isCharging;
	}
	public void setCharging(boolean isCharging) {
		this.isCharging = isCharging;
	}
	public String getTradeId() {
		return tradeId;
	}
	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getClickUrl() {
		return clickUrl;
	}
	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}
	
}

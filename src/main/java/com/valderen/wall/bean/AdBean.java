package com.valderen.wall.bean;

import java.io.Serializable;

/**
 * 一条广告（getAd 的 ad 数组中的一项）。
 * The callers read one value under several names, so the aliases below share a field:
 * adi is the order id / ad key, ai the ad id / ad info, adl the download (view, apk) url.
 */
public class AdBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String adId = "";// adi, "<type>_<id>"
	private String appId = "";// ai
	private String giftIconUrl = "";
	private int wallPageType;
	private String iconUrl = "";// aic
	private String baseUrl = null;// icon host; the JSON carries full urls
	private String pictures = "";
	private String adLink = "";
	private String adSubTitle = "";
	private String adTitle = "";
	private int adType;
	private String adText = "";
	private String sourceUrl = "";
	private int actionType;
	private String downloadLink = "";// adl
	private String detailAppName = "";
	private String detailAppIcon = "";
	private String detailPackageName = "";
	private String detailScreenshots = "";
	private String detailVersion = "";
	private String detailAuthor = "";
	private String detailPublisher = "";
	private String detailDescription = "";
	private int rating;
	private String unit = "";
	private int displayMode;
	private int installScore;
	private int bonusScore;
	private String sortKey = "";
	private String category = "";
	private String size = "";

	public void setAdId(String adId) { this.adId = adId; }
	public String getOrderId() { return adId; }
	public String getAdKey() { return adId; }

	public void setAppId(String appId) { this.appId = appId; }
	public String getAdId() { return appId; }
	public String getAdInfo() { return appId; }

	public void setGiftIconUrl(String giftIconUrl) { this.giftIconUrl = giftIconUrl; }
	public void setWallPageType(int wallPageType) { this.wallPageType = wallPageType; }
	public int getWallPageType() { return wallPageType; }

	public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
	public String getBaseUrl() { return baseUrl; }
	public String getIconUrlPrefix() { return baseUrl == null ? "" : baseUrl; }
	public String getIconPath() { return iconUrl; }
	public String getDetailIconPath() { return detailAppIcon; }
	public String getImageHost() { return getIconUrlPrefix(); }
	public String getImagePath() { return "".equals(detailAppIcon) ? iconUrl : detailAppIcon; }
	public String getSmallIconUrl() { return getIconUrlPrefix() + iconUrl; }
	public String getLargeIconUrl() { return getImageHost() + getImagePath(); }

	public void setPictures(String pictures) { this.pictures = pictures; }
	public void setAdLink(String adLink) { this.adLink = adLink; }
	public void setAdSubTitle(String adSubTitle) { this.adSubTitle = adSubTitle; }
	public String getSummary() { return adSubTitle; }
	public String getTaskBrief() { return adSubTitle; }
	public void setAdTitle(String adTitle) { this.adTitle = adTitle; }
	public void setAdType(int adType) { this.adType = adType; }
	public int getAdType() { return adType; }
	public void setAdText(String adText) { this.adText = adText; }
	public String getAdText() { return adText; }
	public String getInstructions() { return adText; }
	public String getTaskSteps() { return adText; }
	public void setSourceUrl(String sourceUrl) { this.sourceUrl = sourceUrl; }
	public void setActionType(int actionType) { this.actionType = actionType; }
	public int getActionType() { return actionType; }

	public void setDownloadLink(String downloadLink) { this.downloadLink = downloadLink; }
	public String getViewUrl() { return downloadLink; }
	public String getDownloadUrl() { return downloadLink; }
	public String getApkUrl() { return downloadLink; }

	public void setDetailAppName(String detailAppName) { this.detailAppName = detailAppName; }
	public String getName() { return "".equals(detailAppName) ? adTitle : detailAppName; }
	public String getAppName() { return getName(); }
	public String getTitle() { return getName(); }
	public void setDetailAppIcon(String detailAppIcon) { this.detailAppIcon = detailAppIcon; }
	public String getDetailAppIcon() { return detailAppIcon; }
	public void setDetailPackageName(String detailPackageName) { this.detailPackageName = detailPackageName; }
	public String getPackageName() { return detailPackageName; }
	public void setDetailScreenshots(String detailScreenshots) { this.detailScreenshots = detailScreenshots; }
	public String getDetailScreenshots() { return detailScreenshots; }
	public void setDetailVersion(String detailVersion) { this.detailVersion = detailVersion; }
	public String getVersion() { return detailVersion; }
	public void setDetailAuthor(String detailAuthor) { this.detailAuthor = detailAuthor; }
	public String getAuthor() { return detailAuthor; }
	public void setDetailPublisher(String detailPublisher) { this.detailPublisher = detailPublisher; }
	public void setDetailDescription(String detailDescription) { this.detailDescription = detailDescription; }
	public String getDetail() { return detailDescription; }
	public String getDesc() { return detailDescription; }
	public String getDescription() { return detailDescription; }
	public void setRating(int rating) { this.rating = rating; }

	public void setUnit(String unit) { this.unit = unit; }
	public String getUnit() { return unit; }
	public String getPointUnit() { return unit; }
	public String getCoinName() { return unit; }
	public void setDisplayMode(int displayMode) { this.displayMode = displayMode; }
	public int getDisplayMode() { return displayMode; }
	public int getUnitValue() { return displayMode; }
	public void setInstallScore(int installScore) { this.installScore = installScore; }
	public int getPoints() { return installScore; }
	public int getCoins() { return installScore; }
	public void setBonusScore(int bonusScore) { this.bonusScore = bonusScore; }
	public void setSortKey(String sortKey) { this.sortKey = sortKey; }

	public String getCategory() { return category; }
	public String getSize() { return size; }
}

package com.valderen.wall.bean;

/**
 * getAd 的应答：res, mad, co, ad, mu, ssoh, mg；lastAd 是客户端已展示的广告 id（请求的 la）。
 */
public class AdResponse {
	private int result;
	private int maxAds;// mad: 0 when the server has no more ads
	private int count;
	private String adData = "";
	private String moneyUnit = "";
	private int displayMode;
	private String errorMessage = "";
	private String lastAd = "";

	public void setResult(int result) { this.result = result; }
	public int getResult() { return result; }
	public int getStatus() { return result; }
	public void setMaxAds(int maxAds) { this.maxAds = maxAds; }
	public int getHaveAd() { return maxAds; }
	public int getHasMore() { return maxAds; }
	public void setCount(int count) { this.count = count; }
	public void setAdData(String adData) { this.adData = adData; }
	public String getAds() { return adData; }
	public String getAdList() { return adData; }
	public void setMoneyUnit(String moneyUnit) { this.moneyUnit = moneyUnit; }
	public String getMoneyUnit() { return moneyUnit; }
	public void setDisplayMode(int displayMode) { this.displayMode = displayMode; }
	public int getDisplayMode() { return displayMode; }
	public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
	public String getMessage() { return errorMessage; }
	public void setLastAd(String lastAd) { this.lastAd = lastAd; }
	public String getLastAd() { return lastAd; }
}

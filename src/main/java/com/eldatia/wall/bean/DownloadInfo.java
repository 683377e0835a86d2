package com.eldatia.wall.bean;

import org.json.JSONObject;

/**
 * 页面传来的下载信息(json)
 */
public class DownloadInfo {

	public String downloadUrl;
	public String packageName;
	public String adId;
	public String appName;
	public String fileName;

	public static DownloadInfo parse(String json) {
		DownloadInfo info = new DownloadInfo();
		try {
			JSONObject obj = new JSONObject(json);
			info.downloadUrl = obj.optString("downloadUrl", null);
			info.packageName = obj.optString("packageName", null);
			info.adId = obj.optString("adId", null);
			info.appName = obj.optString("appName", null);
			info.fileName = obj.optString("fileName", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
}

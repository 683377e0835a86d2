package com.telreto.bean;

import java.util.List;

/**
 * 应用详情
 */
public class AppDetail {
	private String name;
	private String size;
	private String version;
	private String downloadCount;
	private String intro;
	private String iconURL;
	private String points;
	private String fileURL;
	private List<Rule> ruleList;
	private List<String> screenshot;

	public String getName() {
		return name;
	}

	public String getSize() {
		return size;
	}

	public String getVersion() {
		return version;
	}

	public String getDownloadCount() {
		return downloadCount;
	}

	public String getIntro() {
		return intro;
	}

	public String getIconURL() {
		return iconURL;
	}

	public String getPoints() {
		return points;
	}

	public String getFileURL() {
		return fileURL;
	}

	public List<Rule> getRuleList() {
		return ruleList;
	}

	public List<String> getScreenshot() {
		return screenshot;
	}
}

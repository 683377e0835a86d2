package com.valderen.wall.bean;

/**
 * 自定义 UI 积分墙的一条应用数据（OnCustomUIListener.onCustomUIDataSucceed 交给开发者）。
 */
public class AppModel {
	private String adText;
	private String author;
	private String category;
	private String desc;
	private boolean expired;
	private int points;
	private String largeIconURL;
	private String name;
	private String orderId;
	private String pointUnit;
	private String size;
	private String smallIconURL;
	private String taskBrief;
	private String taskSteps;
	private String version;
	private String packageName;

	public String getAdText() { return adText; }
	public void setAdText(String adText) { this.adText = adText; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	public String getDesc() { return desc; }
	public void setDesc(String desc) { this.desc = desc; }
	public boolean isExpired() { return expired; }
	public void setExpired(boolean expired) { this.expired = expired; }
	public int getPoints() { return points; }
	public void setPoints(int points) { this.points = points; }
	public String getLargeIconURL() { return largeIconURL; }
	public void setLargeIconURL(String largeIconURL) { this.largeIconURL = largeIconURL; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getOrderId() { return orderId; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	public String getPointUnit() { return pointUnit; }
	public void setPointUnit(String pointUnit) { this.pointUnit = pointUnit; }
	public String getSize() { return size; }
	public void setSize(String size) { this.size = size; }
	public String getSmallIconURL() { return smallIconURL; }
	public void setSmallIconURL(String smallIconURL) { this.smallIconURL = smallIconURL; }
	public String getTaskBrief() { return taskBrief; }
	public void setTaskBrief(String taskBrief) { this.taskBrief = taskBrief; }
	public String getTaskSteps() { return taskSteps; }
	public void setTaskSteps(String taskSteps) { this.taskSteps = taskSteps; }
	public String getVersion() { return version; }
	public void setVersion(String version) { this.version = version; }
	public String getPackageName() { return packageName; }
	public void setPackageName(String packageName) { this.packageName = packageName; }
}

package com.ralvatro.offer.sdk.widget;

/**
 * 界面提示文字
 */
public class Messages {

	public static String requestFailed = "请求数据失败，请稍后再试";
	public static String noSpaceTip = "存储空间不足，无法下载";
	public static String downloadStartTip = " 开始下载";
	public static String downloadingTip = "正在下载中，请稍候";
	public static String progressPrefix = "已下载：";
	public static String percentSuffix = "";
	public static String certifiedLabel = "安全认证";
	public static String relatedAppsLabel = "相关应用";
	public static String completedLabel = "已完成";
	public static String downloadLabel = "免费下载";
}

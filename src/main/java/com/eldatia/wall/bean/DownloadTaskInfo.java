package com.eldatia.wall.bean;

/**
 * 下载任务: 地址, 保存路径, 任务号, 包名
 */
public class DownloadTaskInfo {

	private final String url;
	private final String filePath;
	private final long taskId;
	private final String packageName;

	public DownloadTaskInfo(String url, String filePath, long taskId, String packageName) {
		this.url = url;
		this.filePath = filePath;
		this.taskId = taskId;
		this.packageName = packageName;
	}

	public String getUrl() {
		return url;
	}

	public String getFilePath() {
		return filePath;
	}

	public long getTaskId() {
		return taskId;
	}

	public String getPackageName() {
		return packageName;
	}
}

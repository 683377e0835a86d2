package com.valderen.wall.bean;

import android.app.Notification;

import java.io.File;
import java.io.Serializable;

/**
 * 一个下载任务：广告、包名、下载地址、保存位置和它的通知。
 */
public class DownloadInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private AdBean adBean;
	private String packageName;
	private String status;
	private String name;
	private String url;
	private File directory;
	private File file;
	private transient Notification notification;

	public AdBean getAdBean() { return adBean; }
	public AdBean getAdId() { return adBean; }
	public void setAdBean(AdBean adBean) { this.adBean = adBean; }
	public String getPackageName() { return packageName; }
	public void setPackageName(String packageName) { this.packageName = packageName; }
	/** the id the download callbacks name the task by */
	public String getId() { return packageName; }
	public void setStatus(String status) { this.status = status; }
	public void setName(String name) { this.name = name; }
	public String getAppName() { return name; }
	public String getTitle() { return name; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public File getDirectory() { return directory; }
	public void setDirectory(File directory) { this.directory = directory; }
	public File getFile() { return file; }
	public void setFile(File file) { this.file = file; }
	public Notification getNotification() { return notification; }
	public void setNotification(Notification notification) { this.notification = notification; }
}

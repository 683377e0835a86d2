package com.ralvatro.offer.sdk.widget;

import java.util.Date;

/**
 * 单个广告的统计上报状态<br>
 * 下载/安装/启动: 0 未记录, 1 发送失败, 2 发送成功
 */
public class AdState {

	public final String id;
	private Date date;
	private int downloadState;
	private int installState;
	private int launchState;
	private int activateState;
	private Date downloadTime;
	private Date installTime;

	public AdState(String id) {
		this.id = id;
		this.date = new Date(System.currentTimeMillis());
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	public int getInstallState() {
		return installState;
	}

	public void setInstallState(int installState) {
		this.installState = installState;
	}

	public int getLaunchState() {
		return launchState;
	}

	public void setLaunchState(int launchState) {
		this.launchState = launchState;
	}

	public void setActivateState(int activateState) {
		this.activateState = activateState;
	}

	public void setDownloadTime(Date downloadTime) {
		this.downloadTime = downloadTime;
	}

	public void setInstallTime(Date installTime) {
		this.installTime = installTime;
	}

	/**
	 * 开始下载的时间
	 */
	public Date getStartTime() {
		return downloadTime;
	}

	/**
	 * 安装完成的时间
	 */
	public Date getEndTime() {
		return installTime;
	}

	public boolean isAllSuccess() {
		return downloadState == 2 && installState == 2 && launchState == 2;
	}
}

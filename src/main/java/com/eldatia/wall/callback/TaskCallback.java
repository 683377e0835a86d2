package com.eldatia.wall.callback;

import com.eldatia.wall.download.DownloadConstants;

/**
 * 下载任务回调
 */
public abstract class TaskCallback {

	public void onStart() {
	}

	public void onLoading(long total, long current, int speed, int progress, boolean isAutoInstall,
			String packageName) {
	}

	public void onSuccess(DownloadConstants constants, String packageName) {
	}

	public void onFailure(Exception exception, String tempFilePath, String packageName) {
	}

	public void onFailure(int failureTimes, Exception exception, String tempFilePath, String packageName) {
	}
}

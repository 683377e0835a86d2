/*
 * Runnable that adds score for one wall entry through ScoreManager. launchOrResume starts it on a
 * new thread when delay_time is not positive.
 */
package com.ralvatro.offer.sdk.download;

import android.content.Context;

import com.ralvatro.offer.sdk.widget.WallInfo;

/**
 * 增加积分
 */
class DownloadTask implements Runnable {

	private final Context context;
	private final WallInfo wallInfo;

	DownloadTask(Context context, WallInfo wallInfo) {
		this.context = context;
		this.wallInfo = wallInfo;
	}

	public void run() {
		ScoreManager.getInstance().addScore(context, wallInfo);
	}
}

/*
 * Runnable that DownloadHandler starts for message what 1. It adds score for the wall entry using
 * the context held by the handler's DownloadManager.
 */
package com.ralvatro.offer.sdk.download;

import com.ralvatro.offer.sdk.widget.WallInfo;

class DownloadMessageTask implements Runnable {

	final DownloadHandler handler;
	private final WallInfo wallInfo;

	DownloadMessageTask(DownloadHandler handler, WallInfo wallInfo) {
		this.handler = handler;
		this.wallInfo = wallInfo;
	}

	public void run() {
		ScoreManager.getInstance().addScore(handler.downloadManager.context,		wallInfo);
	}
	
}

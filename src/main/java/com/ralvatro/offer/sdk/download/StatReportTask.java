/*
 * Runnable started by finishDownload that sends action 0 to AdServerClient for a
 * DownloadNotifyThread's wall entry, using its context, id, page type, banner tag, ad type and
 * resource type.
 */
package com.ralvatro.offer.sdk.download;

/**
 * 上报统计
 */
class StatReportTask implements Runnable {

	final DownloadNotifyThread thread;

	StatReportTask(DownloadNotifyThread downloadNotifyThread) {
		this.thread = downloadNotifyThread;
	}

	public void run() {
		AdServerClient.dispatchAdAction(thread.context,
				0,
				thread.wallInfo.id, thread.wallInfo.page_type,
				thread.wallInfo.bannerTag, "" + thread.wallInfo.id,
				thread.wallInfo.ad_type, thread.wallInfo.resType);
	}
}

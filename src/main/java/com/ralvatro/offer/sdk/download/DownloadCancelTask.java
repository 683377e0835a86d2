/*
 * Runnable that cancels the download tracked in SdkInitializer.infoCache under the wall id. It
 * stops the tracker thread's notification loop. For states 0 and 1 it removes the cache entry, the
 * partial file and the engine task. It then posts the title to the manager's handler and drops the
 * cache entry in every case.
 */
package com.ralvatro.offer.sdk.download;

import android.os.Message;

import com.ralvatro.offer.cache.SdkInitializer;

/**
 * 取消下载
 */
class DownloadCancelTask implements Runnable {

	final DownloadManager manager;
	private final int wallId;

	DownloadCancelTask(DownloadManager manager, int wallId) {
		this.manager = manager;
		this.wallId = wallId;
	}

	public void run() {
		try {
			DownloadNotifyThread notiyThread = (DownloadNotifyThread) SdkInitializer.infoCache.get(String
					.valueOf(wallId));
			if (notiyThread != null) {
				notiyThread.running = false;
				int oldState = notiyThread.wallInfo.state;

				if (notiyThread.wallInfo.state == 0) {
					SdkInitializer.infoCache.remove(String
							.valueOf(notiyThread.wallInfo.id));
					DownloadManager.removeDownload(notiyThread.wallInfo.downloadInfo);
				}

				// State 1 is what startDownload sets; resetting it to 0 lets a later click take
				// the fresh-download branch of handleDownloadClick.
				if (notiyThread.wallInfo.state == 1) {
					SdkInitializer.infoCache.remove(String
							.valueOf(notiyThread.wallInfo.id));
					DownloadManager.removeDownload(notiyThread.wallInfo.downloadInfo);
					notiyThread.wallInfo.state = 0;
				}

				// handler is only set by getInstance with a non-null handler, so until then no
				// message is posted.
				if (manager.handler != null) {
					Message message = new Message();
					message.obj = notiyThread.wallInfo.title;
					manager.handler.sendMessage(message);
				}

				// This removal also covers states such as 2 or 3, which the branches above leave
				// in the cache.
				SdkInitializer.infoCache.remove(String.valueOf(wallId));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

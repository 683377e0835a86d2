/*
 * Callbacks for starting and cancelling the task described by a DownloadInfo; DownloadDelegate
 * implements them.
 */
package com.ralvatro.offer.sdk.task;

public interface TaskListener {
	void start(DownloadInfo info);
	void cancel(DownloadInfo info);
}

/*
 * Singleton TaskListener that forwards each task event to DownloadManager. It looks up
 * DownloadManager on every call, passing a null handler and the context kept from the first
 * getInstance call.
 */
package com.ralvatro.offer.sdk.task;

import android.content.Context;
import android.os.Handler;

import com.ralvatro.offer.sdk.download.DownloadManager;

public class DownloadDelegate implements TaskListener {
	
	private Context context;

	/**
	 * Creates the instance lazily. The context is stored only on that first creation, so contexts
	 * passed in later calls are ignored.
	 */
	public static DownloadDelegate getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadDelegate();
			instance.setContext(context);
		}
		return instance;
	}
	
	private static DownloadDelegate instance = null;
	
	private void setContext(Context context) {
		this.context = context;
	}
	
	@Override
	public void start(DownloadInfo downloadInfo) {
		DownloadManager downloadManager = DownloadManager.getInstance(context, (Handler) null );
		downloadManager.stopDownloadById( downloadInfo.taskId );
	}
	

	@Override
	public void cancel(DownloadInfo downloadInfo) {
		DownloadManager downloadManager = DownloadManager.getInstance(context, (Handler) null );
		downloadManager.cancelDownload( (int) downloadInfo.taskId );
	}
}

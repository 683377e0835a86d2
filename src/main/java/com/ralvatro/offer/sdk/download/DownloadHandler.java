/*
 * Handler owned by DownloadManager. For what 2 it shows a toast naming the download in msg.obj as
 * failed. For what 1 it adds score for the WallInfo in msg.obj on a new thread. Every other value
 * is ignored.
 */
package com.ralvatro.offer.sdk.download;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralvatro.offer.sdk.widget.WallInfo;

class DownloadHandler extends Handler {

	final DownloadManager downloadManager;

	DownloadHandler(DownloadManager manager) {
		this.downloadManager = manager;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
		default:
			break;

		case 2:
			// 下载异常提示
			String obj = (String) msg.obj;
			Toast t1 = Toast.makeText(downloadManager.context, (new StringBuilder(
					String.valueOf(obj))).append(" 下载异常").toString(), 0);
			t1.show();
			break;
		// InstallCheckTask posts what 1 with a delay of delay_time minutes.
		case 1:
			// 更新积分
			WallInfo wallInfo = (WallInfo) msg.obj;
			(new Thread(new DownloadMessageTask(this, wallInfo))).start();
			break;
		}
	}
}

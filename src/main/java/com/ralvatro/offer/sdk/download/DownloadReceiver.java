package com.ralvatro.offer.sdk.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * 安装完成 (PACKAGE_ADDED) 与下载通知 (取消下载, 清除通知) 的广播
 */
public class DownloadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		DownloadManager manager = DownloadManager.getInstance(context, (Handler) null);
		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			manager.notifyPackageInstalled(context, intent.getData().getSchemeSpecificPart());
		} else if ("com.emar.escore.sdk.NOTIFY_DOWNLOADING_CANCEL".equals(action)) {
			manager.cancelDownload(intent.getIntExtra("notify_downloading_id", 0));
		} else if ("com.emar.escore.sdk.NOTIFY_CANCEL".equals(action)) {
			manager.cancelDownload(intent.getIntExtra("notify_clear_id", 0));
		}
	}
}

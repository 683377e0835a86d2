package com.beltevex.xfz.banner.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 点击下载通知（android.intent.action.banner.REDOWNLOAD）：未在下载时重新开始（续传）下载
 */
public final class RedownloadReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		String adId = intent.getStringExtra("Ad_id");
		String url = intent.getStringExtra("url");
		if (adId == null || url == null || Boolean.TRUE.equals(DownloadTask.downloadingMap.get(adId))) {
			return;
		}
		new DownloadTask(context, adId, url, intent.getStringExtra("appName")).execute(new String[] { url });
	}
}

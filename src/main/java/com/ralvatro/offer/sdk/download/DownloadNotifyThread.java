/*
 * Thread that tracks one download. run sends action 5 to AdServerClient, stamps the AdState
 * download time, then refreshes a progress notification every 900 ms until running is cleared.
 * finishDownload clears running, sets state 2, loosens permissions for /data/ paths, sends action
 * 0 and hands the file to the installer. Instances live in SdkInitializer.infoCache under the wall
 * id, where cancel, stop and install-check code find them.
 */
package com.ralvatro.offer.sdk.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.ralvatro.offer.cache.SdkInitializer;
import com.ralvatro.offer.sdk.util.SizeUtil;
import com.ralvatro.offer.sdk.widget.AdState;
import com.ralvatro.offer.sdk.widget.Messages;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.util.Date;

/**
 * 下载线程
 */
public class DownloadNotifyThread extends Thread {

	public WallInfo wallInfo;
    Context context;
    
	private NotificationManager notificationManager;

	/**
	 * Cleared by finishDownload or by the cancel task to end the progress loop.
	 */
	public boolean running = true;

	public DownloadNotifyThread(Context context, WallInfo info) {
		this.context = context;
		this.wallInfo = info;
		this.notificationManager = ((NotificationManager) context
				.getSystemService("notification"));
	}

	public void finishDownload() {
		try {
			this.running = false;

			// State 2 is the value InstallCheckTask matches when it confirms an installation.
			if (this.wallInfo.state != 2) {
				wallInfo.state = 2;
			}

			// Paths under /data/ get mode 775 on both the directory and the file, which grants
			// read and execute to other users. Exec failures are only printed.
			if (wallInfo.downloadInfo.savePath.contains("/data/")) {
				String[] command1 = { "chmod", "775", wallInfo.downloadInfo.savePath };
				try {
					Runtime.getRuntime().exec(command1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String[] command2 = { "chmod", "775", wallInfo.downloadInfo.savePath
						+ wallInfo.downloadInfo.fileName };
				try {
					Runtime.getRuntime().exec(command2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 统计提交
			if ((wallInfo.page_type != 0)
					|| (wallInfo.page_type == 0 && wallInfo.step == 1)) {
				(new Thread(new StatReportTask(this))).start();
			}
			// Called for the installer side effect on savePath + fileName; its boolean result is
			// not used.
			DownloadManager.hasDownloadFile(this.context, this.wallInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void run() {
		try {

			// Reports when page_type is non-zero, or when page_type is 0 and step is 1. For
			// example, page_type 0 with step 2 sends nothing; finishDownload uses the same
			// condition.
			if ((wallInfo.page_type != 0)
					|| (wallInfo.page_type == 0 && wallInfo.step == 1)) {
				AdServerClient.dispatchAdAction(context,
						5, wallInfo.id,
						wallInfo.page_type, wallInfo.bannerTag, ""
								+ wallInfo.id, wallInfo.ad_type,wallInfo.resType);
			}

			// The download time is stamped only when an AdState already exists for this wall id.
			if (SdkInitializer.entryCache != null) {
				AdState state = (AdState) SdkInitializer.entryCache
						.get(String.valueOf(wallInfo.id));
				if (state != null) {
					state.setDownloadTime(new Date(System.currentTimeMillis()));
				}
			}
			// 声明 Notification 对象
			Notification notification = new Notification();
			notification.icon = android.R.drawable.stat_sys_download;
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			// 取消下载(在通知内点击)
			Intent intent = new Intent("com.emar.escore.sdk.NOTIFY_DOWNLOADING_CANCEL");
			// Tapping the notification broadcasts the cancel action carrying the absolute wall id,
			// the same value used as the notification id.
			Bundle bundle = new Bundle();
			bundle.putInt("notify_downloading_id",
					Math.abs(wallInfo.id.intValue()));
			intent.putExtras(bundle);

			// The wall id doubles as the PendingIntent request code.
			PendingIntent pintent = PendingIntent.getBroadcast(context,
					wallInfo.id, intent, 134217728);

			// 取消
			Intent clearIntent = new Intent("com.emar.escore.sdk.NOTIFY_CANCEL");
			// Dismissing the notification broadcasts a clear action with notify_clear_all and the
			// raw wall id.
			Bundle clearBundle = new Bundle();
			clearBundle.putString("notify_clear",
					"notify_clear_all");
			clearBundle.putInt("notify_clear_id",
					wallInfo.id);
			clearIntent.putExtras(clearBundle);
			notification.deleteIntent = PendingIntent.getBroadcast(context,
					wallInfo.id, clearIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			// A do-while loop, so one update is posted even if running was already cleared before
			// the loop began.
			do {
				SystemClock.sleep(900L);

				// 通知内容: {@link Messages}
				String contentText = (new StringBuilder(String.valueOf(Messages.progressPrefix)))
						.append(
								SizeUtil.formatPercent(wallInfo.downloadInfo.progress))
						.toString();
				// The text is the progress prefix plus downloadInfo.progress formatted by
				// SizeUtil, refreshed on every pass.
				notification.extras.putString(Notification.EXTRA_TITLE, wallInfo.title);
				notification.extras.putString(Notification.EXTRA_TEXT, contentText);
				notification.contentIntent = pintent;
				notificationManager.notify(Math.abs(wallInfo.id.intValue()),
						notification);
			} while (running);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The notification is removed only when running is false; if an exception escaped while
		// running was still true, the notification stays.
		if (!running) {
			notificationManager.cancel(Math.abs(wallInfo.id.intValue()));
		}
	}

}

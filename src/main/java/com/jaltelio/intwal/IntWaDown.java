package com.jaltelio.intwal;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;

/**
 * Ties one HttpDown to its toasts, its progress notification and the install step. notifyId comes
 * from the downloader once it has been created.
 */
public class IntWaDown {
	private Activity activity;
	private DispatchHandler listener = null;
	private HttpDown downloader = null;
	private Notification notification;
	private NotificationManager notificationManager;
	private PendingIntent pendingIntent;// 点击通知的界面,指明一个intent。
	private String url;
	private String fileName;
	private int notifyId;
	private DownloadFactory helper;
	private DownloadFactory factory = null;

	/**
	 * 初始化一些信息
	 * 
	 * @param context
	 *            上下文对象
	 * @param strTitle
	 *            标题
	 * @param strUrl
	 *            地址
	 * @param applicationName
	 *            应用程序名称
	 */
	public IntWaDown(Context context, String strTitle, String strUrl,
			String applicationName) {
		this.activity = (Activity) context;
		this.title = strTitle;
		this.url = strUrl;
		fileName = applicationName;
		this.listener = new DispatchHandler(this);
	}

	/**
	 * 更新通知信息，主要是个进度信息
	 * 
	 * @param progress
	 *            进度
	 */
	private void updateNotification(int progress) {
		notificationManager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// At 100 the notification is removed rather than shown as full.
		if (progress == 100) {
			notificationManager.cancel(notifyId);
		} else {
			// Icon, ticker and click intent are set only on the first call. Later calls refresh
			// the title and percentage.
			if (notification == null) {
				notification = new Notification();
				Intent intent = new Intent(activity, QDAlertActivity.class);

				// 存储传给通知界面的信息
				Bundle bundle = new Bundle();
				// 保存通知ID
				String str_Noid = "" + notifyId;
				bundle.putString("NOTID", str_Noid);

				// 通知栏消息被点击后转入已存在的activity
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				intent.putExtras(bundle);
				// Using notifyId as the request code keeps each download's PendingIntent separate.
				pendingIntent = PendingIntent.getActivity(activity, notifyId,
						intent, PendingIntent.FLAG_UPDATE_CURRENT); // 点击下拉菜单后转到的界面

				notification.icon = android.R.drawable.stat_sys_download;

				notification.when = System.currentTimeMillis();

				if (progress == 0)// 表示开始下载
				{
					notification.tickerText = (title + "开始下载");
				} else // 正在下载的状态
				{
					notification.tickerText = (title + "正在下载");
				}
			}

			notification = Notification.Builder.recoverBuilder(activity, notification).setContentTitle(title)
					.setContentText("已经下载:" + progress + "%").setContentIntent(pendingIntent).build();
			notificationManager.notify(notifyId, notification);
		}
	}

	/**
	 * 开始下载，若已创建下载则根据下载状态进行处理
	 * 
	 */
	public void start() {
		// The first call creates the download. Later calls act on its state: 0 does nothing, 1, 2
		// and 6 show the running toast, 7 reports not found, and 3, 4 and 5 restart.
		if (downloader == null) {
			factory = DownloadFactory.getInstance();
			downloader = factory.createDownload(activity,
					listener, url, fileName);
			notifyId = downloader.getNotifyId();
			DebugLog.log("IntWaDown.58=is first in create m_hDown");
		} else {
			int flag = downloader.getState();
			DebugLog.log("IntWaDown.60=" + flag);
			switch (flag) {
			case 0:
				break;
			case 1:
			case 2:
			case 6:
				showDownloading();
				break; // 下载中
			case 7:
				DebugLog.log("this is url is not apk");
				this.showNotFound();
				this.cancelNotification();
				break;
			case 3:
			case 4:
			case 5:
				downloader.restart();
				break;
			}
		}
	}

	/**
	 * 开始下载时显示一个Toast，并更新通知
	 */
	public void showStartToast() {
		Toast.makeText(activity,
				(title + " " + "开始" + "下载" + "..."), Toast.LENGTH_SHORT)
				.show();
		updateNotification(0);
	}

	/**
	 * 更新进度信息 发送通知,要显示包的名称，以及已经下载的百分比
	 */
	public void updateProgress() {
		if (downloader == null) {
			return;
		}
		if (downloader.totalSize == 0)
			return;
		// Long division happens before the float conversion, e.g. 300 of 1000 bytes gives 30.
		float progress = (downloader.downloadedSize * 100) / downloader.totalSize;
		if (progress > 100)
			progress = 100;
		// A negative result, such as from a -1 total size, removes the notification.
		if (progress < 0) {
			this.cancelNotification();
		} else {
			updateNotification((int) progress);
		}
	}

	private String title;

	/**
	 * 获取下载地址出错的提示
	 */
	public void showUrlError() {
		Toast.makeText(activity,
				(title + " " + "获取下载地址出错"), Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * 安装下载完成的apk
	 */
	public void install() {
		updateNotification(100);

		String apkPath = null;
		if (downloader != null) {
			apkPath = downloader.getFilePath();
			File outputFile = new File(apkPath);
			try {
				// Only paths ending in .apk go to the installer. If starting it throws, the file
				// is deleted so the next start downloads it again.
				if (apkPath.endsWith(".apk")) {
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(outputFile),
							"application/vnd.android.package-archive");
					activity.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
				outputFile.delete();
				Toast.makeText(
						activity,
						title
								+ "apk安装失败,请重新下载安装！", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * 下载的进度提示,如果一个应用正在下载，再调用，就发提示给用户
	 */
	public void showDownloading() {
		Toast.makeText(
				activity,
				(title + " " + "正在下载"),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * 提示找不到下载的资源
	 */
	public void showNotFound() {
		Toast.makeText(
				activity,
				(title + "找不到下载的资源"),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * 取消下载，并取消通知
	 */
	public void cancelNotification() {
		helper = DownloadFactory.getInstance();
		// notifyId stays 0 until start has created the downloader, so nothing is cancelled before
		// that.
		if (helper != null && notifyId > 0) {
			helper.cancelDownload(notifyId);
			NotificationManager manager = (NotificationManager) activity
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(notifyId);
		}
	}

}

/*
 * Shows one download's state in the status bar. The constructor posts a waiting notice; onProgress
 * swaps in a progress bar built with Notification.Builder; onDownloadFinished, onDownloadWaiting
 * and onDownloadFailed post text notices. All of these share the slot notificationId, so each
 * update replaces the last. A static map from package name to title lets notifyInstallSuccess
 * label a later install notice.
 */
package com.eldatia.wall.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eldatia.wall.app.DeviceInfo2;
import com.eldatia.wall.util.DateUtils;
import com.eldatia.wall.util.FileUtils;
import com.eldatia.wall.util.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadNotification {
	private Context context;
	private Intent intent;
	private NotificationManager notificationManager = null;
	private Notification notification;
	private PendingIntent pendingIntent;

	public String packageName;

	private Notification.Builder builder;
	private NotificationManager builderManager;

	private String title;
	private int notificationId;
	private String filePath;

	private boolean finished = false;
	/**
	 * Static and shared by all instances: each constructor adds an entry and notifyInstallSuccess
	 * removes it, so a repeat success for the same package gets a null title unless another
	 * instance was built since.
	 */
	private static Map<String, String> nameMap = new HashMap<String, String>();
	public static String receiverName = "wall_notifiycation_Receiver";

	public DownloadNotification(Context context, String filePath,
			int notificationId, String title, String packageName) {
		this.context = context;
		this.intent = new Intent();
		this.notificationId = notificationId;
		this.title = title;
		this.filePath = filePath;
		// Context, id and title must already be assigned before these two calls, which read them.
		this.initNotification();
		this.initBuilder();
		this.packageName = packageName;
		nameMap.put(packageName, title);

	}

	public static int getPercent(long totalSize, long finishedSize) {
		// Double arithmetic: a total of 200 with 50 finished gives 5000.5 / 200 = 25.0025,
		// truncated to 25. A total of 0 gives Integer.MAX_VALUE, or 0 when nothing is finished,
		// after the cast.
		return (int) (((finishedSize * 100.01) / totalSize));
	}

	public static void notifyInstallSuccess(Context context, String packageName) {
		try {
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Logger.logErrorMessage("notification installScuccess packname: " + packageName);

			Logger.logErrorMessage("appinfo != null");
			PendingIntent pi = PendingIntent.getActivity(context, 0, context
					.getPackageManager().getLaunchIntentForPackage(packageName), 0);
			Notification notification = new Notification();
			notification.icon = android.R.drawable.stat_sys_download;
			notification.tickerText = "安装成功";
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.setLatestEventInfo(context,
					nameMap.remove(packageName), "安装成功,点击打开。", pi);
			// Keyed by the package name's hash, so a repeat notice for the same package replaces
			// the earlier one.
			manager.notify(packageName.hashCode(), notification);
		} catch (Exception e) {
			Logger.logThrowable(e);
			e.printStackTrace();
		}
	}

	private void notifyStatus(String title, String message, boolean finished) {
		// The flag only adds the default sound; the tap target is whatever pendingIntent holds at
		// that moment.
		if (finished) {
			notification.defaults = Notification.DEFAULT_SOUND;
		}
		try {
			notification.setLatestEventInfo(this.context, title, message,
					pendingIntent);
			notificationManager.notify(notificationId, notification);
		} catch (Exception e) {
			Logger.logThrowable(e);
			e.printStackTrace();
		}
	}

	private void initNotification() {
		// Until the download finishes, tapping the notice targets an empty Intent under request
		// code notificationId.
		pendingIntent = PendingIntent.getActivity(context, notificationId,
				intent, 0);
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = "开始下载";
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(context, title, "等待中", pendingIntent);

		notificationManager.notify(notificationId, notification);
	}

	private void initBuilder() {
		builderManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new Notification.Builder(context);
		builder.setOngoing(true);
		builder.setTicker("开始下载");
		builder.setWhen(System.currentTimeMillis()); // Set the time that the
														// event occurred.
		builder.setAutoCancel(true);
		builder.setSmallIcon(android.R.drawable.stat_sys_download);
		builder.setContentIntent(PendingIntent.getActivity(context, 0,
				new Intent(), 0));

	}

	public void onDownloadFinished() {
		finished = true;

		File file = new File(filePath);
		FileUtils.chmod(file);
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// The install intent must be stored before notifyStatus, which reads pendingIntent; the
		// request code stays the same but the intent differs, so Android creates a new
		// PendingIntent.
		pendingIntent = PendingIntent.getActivity(this.context, notificationId,
				intent, 0);
		notification.defaults = Notification.DEFAULT_SOUND;
		this.notifyStatus(this.title, "下载完成，点击安装。", true);
		// Only when debug logging is on, a line is appended to downloadSatatus.txt in the internal
		// cache directory, and any failure is ignored.
		if (Logger.debugEnabled)
			try {
				FileUtils.writeFile(DateUtils.getNow() + " 通知栏:" + title
						+ " UI:", FileUtils.getInternalCacheDir()
						+ "downloadSatatus.txt", true);
			} catch (Exception e) {
			}
	}

	@SuppressWarnings("deprecation")
	public void showProgress(int id, String title, String message, int iCurPos,
			int iMaxNum) {
		builder.setContentTitle(title);

		builder.setContentText(" ");
		builder.setContentInfo("已完成" + message);
		builder.setProgress(iMaxNum, iCurPos, false);
		Notification notification = builder.getNotification();
		// Posted through notificationManager under the given id; onProgress passes notificationId,
		// so the bar replaces the text notice.
		notificationManager.notify(id, notification);
	}

	public void onProgress(long totalSize, long length, int percent) {
		// percent only appears as text; the bar itself is drawn from the byte counts cast to int.
		showProgress(notificationId, "正在下载 《" + title + "》", percent + "%",
				(int) length, (int) totalSize);
	}

	public void onDownloadWaiting() {
		finished = false;
		this.notifyStatus(this.title, "等待中", false);
	}

	public void onDownloadFailed() {
		String errorMsg = "下载失败";
		// The network hint is added only when DeviceInfo2 reports no connection.
		if (!DeviceInfo2.getInstance(context).isNetworkAvailable()) {
			errorMsg += ",请检查网络";
		}
		this.notifyStatus(this.title, errorMsg, false);

	}
}

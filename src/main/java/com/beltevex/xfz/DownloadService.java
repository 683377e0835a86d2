/*
 * Downloads the file named by a start intent into the app folder, shows its progress in one
 * notification, then opens the result with the package installer. onStartCommand reads the URL and
 * label, posts the first notification and hands callBack to the shared HTTP helper. callBack then
 * rewrites that same notification (id 0) through setLatestEventInfo, so it relies on the fields
 * onStartCommand set. Success clears the notification and stops the service, and onDestroy cancels
 * any download still running.
 */
package com.beltevex.xfz;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.beltevex.xfz.activity.MainActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.text.DecimalFormat;

public class DownloadService extends Service {

	private Context mAppContext;
	/**
	 * These fields keep their values between starts, so an intent without "key_url" reuses the URL
	 * and file name of the previous start.
	 */
	private String url;
	private String target;
	private String fileName;
	private String description;
	private HttpHandler<File> httpHandler;

	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	// 通知栏跳转Intent
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mAppContext = this;
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		if (intent.hasExtra("key_url")) {
			url = intent.getStringExtra("key_url");
			// Takes the text after the last slash, so ".../files/app.apk" gives "app.apk"; a URL
			// without "/" gives lastIndexOf -1, so the whole URL becomes the name.
			fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
		}
		if (intent.hasExtra("key_description")) {
			description = intent.getStringExtra("key_description");
		} else {
			description = fileName;
		}
		// Stops here when no URL has arrived in this start or any earlier one.
		if (url == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		target = MyApplication.getInstance().APP_FOLDER_PATH
				.concat(File.separator).concat(fileName);
		/**
		 * 创建通知栏
		 */
		updateNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		updateNotification = new Notification();
		// 设置通知栏跳转至主界面
		updateIntent = new Intent(mAppContext, MainActivity.class);
		updatePendingIntent = PendingIntent.getActivity(mAppContext, 0,
				updateIntent, 0);
		// 设置通知的图标
		updateNotification.icon = R.drawable.ic_launcher;
		// 设置通知到达时的消息
		updateNotification.tickerText = getString(R.string.download_start);
		// 设置通知栏显示内容
		setLatestEventInfo(updateNotification, mAppContext, description, "0%",
				updatePendingIntent);
		// 发出通知
		updateNotificationManager.notify(0, updateNotification);

		File file = new File(target);
		if (file.exists()) {
			file.delete();
		}
		httpHandler = MyApplication.getInstance().httpUtils.download(url,
				target, callBack);
		return super.onStartCommand(intent, flags, startId);
	}

	protected RequestCallBack<File> callBack = new RequestCallBack<File>() {

		@Override
		public void onStart() {
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			String percent = "0%";
			if (current != 0) {
				// For example, 100.0 * 512 / 1024 = 50.0, which df formats as "50.0%"; with no
				// bytes yet the text stays "0%".
				percent = df.format(100.0 * current / total) + "%";
			}
			setLatestEventInfo(updateNotification, mAppContext, description
					+ getString(R.string.downloading), percent,
					updatePendingIntent);
			updateNotificationManager.notify(0, updateNotification);
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			Uri uri = Uri.fromFile(responseInfo.result);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Switches the notification's tap action from opening the main screen to installing
			// the downloaded file.
			updatePendingIntent = PendingIntent
					.getActivity(mAppContext, 0, intent, 0);
			updateNotification.defaults = Notification.DEFAULT_SOUND;
			setLatestEventInfo(updateNotification, mAppContext, description,
					getString(R.string.download_success), updatePendingIntent);
			updateNotificationManager.notify(0, updateNotification);
			// The installer opens at once; the notification is then cleared, and stopSelf leads to
			// onDestroy.
			startActivity(intent);
			updateNotificationManager.cancelAll();
			stopSelf();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// On failure the notification keeps the failure text and its main-screen tap action,
			// and the service is not stopped.
			setLatestEventInfo(updateNotification, mAppContext, description,
					getString(R.string.download_fail), updatePendingIntent);
			updateNotificationManager.notify(0, updateNotification);
		}
	};

	/**
	 * callBack reads this only when progress arrives, so declaring it after callBack works; the
	 * pattern always shows one decimal, e.g. 37.5.
	 */
	private DecimalFormat df = new DecimalFormat("##.0");

	/** Notification.setLatestEventInfo is gone since API 23: sets what it set. */
	private static void setLatestEventInfo(Notification notification, Context context,
			CharSequence title, CharSequence text, PendingIntent intent) {
		// Only the tap action, title and text change; the icon, ticker and sound set elsewhere are
		// left as they are.
		notification.contentIntent = intent;
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
	}

	@Override
	public void onDestroy() {
		if (httpHandler != null) {
			// Stops an unfinished download when the service is destroyed, whether by stopSelf
			// after success or by the system.
			httpHandler.cancel();
		}
		super.onDestroy();
	}
}

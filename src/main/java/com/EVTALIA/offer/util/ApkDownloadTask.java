/*
 * Downloads an APK with HTTP GET into external storage on a background thread, shows a download
 * notification, and on success opens the system installer. The file name is the part of the URL
 * after the last '/'. The expected size passed in decides both whether an existing file is reused
 * and whether the installer is launched. onPreExecute must obtain the NotificationManager before
 * doInBackground calls showNotification. The notification is created only after a 200 response,
 * which is also the only path that publishes progress. appInfo is static, so getAppInfo reports
 * the value from the most recently created task.
 */
package com.EVTALIA.offer.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.beltevex.xfz.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

@SuppressWarnings("deprecation")
public class ApkDownloadTask extends AsyncTask<String, Integer, String> {

	private File apkFile;
	private Context context;
	private long totalSize;
	/**
	 * Pipe-separated text whose first part becomes the notification title.
	 */
	private static String appInfo;
	private NotificationManager notificationManager;
	private Notification notification;
	private String totalSizeText;

    public ApkDownloadTask(Context _context, long __totalsize, String _appInfo) {
		this.context = _context;
		this.totalSize = __totalsize;
		appInfo = _appInfo;
	}

	public static String getAppInfo() {
		// The text is returned only when it has at least two '|' parts: "Game|1.0" is returned,
		// while "Game" gives an empty string.
		if (TextUtil.isBlank(appInfo) || appInfo.split("\\|").length <= 1) {
			return "";
		}
		return appInfo;
	}

	@SuppressWarnings("deprecation")
	private void showNotification() {
		// 初始化Notification

		totalSizeText = TextUtil.formatSize(totalSize);

		try {
			// If creating the notification with the library drawable throws, the system default
			// app icon is used instead.
			notification = new Notification(
					R.drawable.abc_btn_borderless_material, "正在下载...",
					System.currentTimeMillis());
		} catch (Exception e) {
			notification = new Notification(android.R.drawable.sym_def_app_icon, "正在下载...",
					System.currentTimeMillis());
			e.printStackTrace();
		}
		// Split takes a regex, so the pipe is escaped; the title is the text before the first '|'.
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, appInfo.split("\\|")[0]);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, "下载中..." + "         " + "总大小:" + totalSizeText);
		notification.defaults = Notification.DEFAULT_ALL;// 使用系统默认

		// 生成该应用的Notification
		notificationManager.notify(0, notification);

	}

	@Override
	protected String doInBackground(String... params) {
		String apkUrl = params[0];

		// A URL ending in /dl/app.apk gives the name app.apk.
		String apkName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
		Log.i("tag", "fileName=" + apkName);
		File sdcardFile = Environment.getExternalStorageDirectory();
		apkFile = new File(sdcardFile, apkName);

		// A file of exactly the expected size is reused without any network call, and a smaller
		// one is deleted and fetched again.
		if (apkFile.exists() && apkFile.length() == totalSize) {
			Log.i("tag", "The file has already exists.");
			return apkName;
		} else if (apkFile.exists() && apkFile.length() < totalSize) {
			apkFile.delete();
		}

		URL url = null;
		try {
			url = new URL(apkUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5000);// 链接服务器，5秒超时
			// 获取返回码
			int responseCode = conn.getResponseCode();
			// Any status other than 200, including redirects, counts as failure.
			if (responseCode == 200) {
				showNotification();
				publishProgress(0);
				InputStream is = conn.getInputStream();
				int fileSize = conn.getContentLength();
				publishProgress(50);
				// Progress jumps 0, 50, 100 around the save instead of tracking bytes, and a
				// negative result from the save counts as failure.
				if (FileUtils.saveStreamToSdcard(apkName, is) < 0) {
					return null;
				}
				publishProgress(100);
				return apkName;
			} else {
				return null;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized void installApk(File path, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed because the context may not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(path),
				"application/vnd.android.package-archive");
		context.startActivity(intent);

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		if (result == null) {
			Toast toast = Toast.makeText(context, "连接错误！请稍后再试！",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			// On success, the notification posted under id 0 is removed.
			notificationManager.cancel(0);

			Toast.makeText(context, "下载成功", Toast.LENGTH_LONG).show();

			File sdcardFile = Environment.getExternalStorageDirectory();
			File apkFile = new File(sdcardFile, result);

			// The installer opens only when the saved file's size equals the expected size.
			if (apkFile.length() == totalSize) {
				installApk(apkFile, context);
			}
		}
	}

	/**
	 * Runs on the UI thread before doInBackground, so notificationManager is ready by the time
	 * showNotification posts.
	 */
	@Override
	protected void onPreExecute() {
		// 获得通知管理器对象
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		totalSizeText = TextUtil.formatSize(totalSize);
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		// Runs only after showNotification, so the notification is already set; the text shows the
		// percentage and the formatted total size.
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, appInfo.split("\\|")[0]);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, "已完成" + progress[0] + "%" + "      " + "总大小" + totalSizeText);
		super.onProgressUpdate(progress);
	}
}

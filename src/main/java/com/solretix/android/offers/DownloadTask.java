/*
 * Downloads an offer's APK in the background, shows progress in a status-bar notification and
 * hands the finished file to the system installer. The constructor derives the target file from
 * the URL hash, assigns a notification id per offer id through the static runningTasks map, and
 * checks whether a valid APK is already on disk. doInBackground streams the file with up to five
 * attempts, publishing percent and id pairs. onPostExecute validates the file, informs the
 * listener, installs or deletes it, cancels the notification and releases the offer id.
 */
package com.solretix.android.offers;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

class DownloadTask extends AsyncTask {
	private Context context;
	private String url;
	private String fileName;
	private String adId;
	private String appName;
	private File apkFile;
	private OfferInfo adInfo;

	private NotificationManager notificationManager;
	private Notification notification;

	private PendingIntent pendingIntent;

	private final int maxRetries;

	/**
	 * Used as both connect and read timeout; the static block sets it to 30 seconds.
	 */
	private static int timeoutMillis;

	/**
	 * When true, downloadFile skips the network and only shows the done notification.
	 */
	private boolean alreadyDownloaded;

	private int retryCount ;

	private DownloadListener2 listener;
	/**
	 * Maps offer id to its Integer notification id. An entry exists from construction until
	 * onPostExecute, and isRunning checks exactly that.
	 */
	static HashMap runningTasks;

	/**
	 * Holds Boolean true for each offer id, set in the constructor.
	 */
	static HashMap taskFlags;

	/**
	 * Shared by all instances. A new offer id bumps it by one, and a known offer id resets it to
	 * that offer's stored id.
	 */
	private static int notifyId;
	private int layoutId;
	private int iconId;
	private int progressBarId;
	private int titleId;
	private int progressTextId;

	public DownloadTask(Context context, OfferInfo adInfo) {
		notificationManager = null;
		notification = null;
		this.adInfo = null;
		maxRetries = 5;
		retryCount = 0;
		alreadyDownloaded = false;
		this.adInfo = adInfo;
		this.context = context;
		boolean storageNotEnough = AdUtils.isStorageLow(5);
		if (storageNotEnough) {
			Toast.makeText(this.context, (new StringBuilder())
					.append("您的储存卡容量已不足").append(5).append("M")
					.toString(), Toast.LENGTH_LONG).show();
		}
		url = adInfo.getDownloadUrl();
		// The file name is the URL's hashCode as decimal text, so the same URL always maps to the
		// same file. The hash can be negative, giving a name like "-12345".
		fileName = (new StringBuilder()).append(url.hashCode()).toString();
		apkFile = getDownloadFile(fileName);
		appName = adInfo.getClickUrl();
		adId = adInfo.getId();
		// A repeat task for an offer still in runningTasks reuses that offer's id, so it updates
		// the same notification.
		if (!runningTasks.containsKey(adId)) {
			notifyId++;
			runningTasks.put(adId, (new Integer(notifyId)));
		} else {
			notifyId = ((Integer) runningTasks.get(adId)).intValue();
		}
		taskFlags.put(adId, (new Boolean(true)));
		Resources resources = context.getResources();
		String pkgName = context.getPackageName();

		// Looked up by name at run time, so the host app must ship these layout and id names;
		// getIdentifier gives 0 for a missing name.
		layoutId = resources.getIdentifier("solretix_sliding_download_notification", "layout", pkgName);
		iconId = resources.getIdentifier("solretix_appIcon", "id", pkgName);
		progressBarId = resources.getIdentifier("solretix_progress_bar", "id", pkgName);
		titleId = resources.getIdentifier("solretix_title", "id", pkgName);
		progressTextId = resources.getIdentifier("solretix_progress_text", "id", pkgName);
		// A valid APK already at the path skips the download and the start toast.
		alreadyDownloaded = AdUtils.isApkValid(this.context, apkFile.getAbsolutePath());
		if (!alreadyDownloaded) {
			Toast.makeText(this.context, "开始下载应用：" + appName, Toast.LENGTH_LONG).show();
		}
	}



	/**
	 * Reads the package name from an APK file, or gives "" when PackageManager can't parse it.
	 */
	public static String getArchivePackageName(Context context, String archiveFilePath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
		if (info != null) {
			return info.applicationInfo.packageName;
		} else {
			return "";
		}
	}

	public static boolean isRunning(String s) {
		return runningTasks.containsKey(s);
	}

	static {
		// notification ids start at a random offset
		notifyId = AdUtils.randomInt(40000, 41000);
		timeoutMillis = 30000;
		runningTasks = new HashMap();
		taskFlags = new HashMap();
	}

	/**
	 * Files go under ddle/OFFERS/DOWNLOAD on external storage. The directory is made on demand,
	 * but the returned File itself is not created.
	 */
	static File getDownloadFile(String s) {
		String s1 = (new StringBuilder()).append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/ddle/OFFERS/DOWNLOAD").toString();
		File file = new File(s1);
		if (!file.exists()) {
			file.mkdirs();
		}
		return new File(file, s);
	}

	/**
	 * Returns int[]{status, notifyId}. Status stays 0 on success or an existing file, and becomes
	 * -1 once any attempt throws, even if a later retry succeeds.
	 */
	protected Object downloadFile(String... args) {
		int i = 0;
		int flags[] = { 0, notifyId};
		InputStream input = null;
		if (alreadyDownloaded) {
			showNotification(android.R.drawable.stat_sys_download_done, "", adId, notifyId);
		} else {
			showNotification(android.R.drawable.stat_sys_download, "正在下载应用", adId, notifyId);
			// Runs until a download finishes and breaks out, or until five attempts have thrown.
			// retryCount belongs to the task and is never reset.
			while (retryCount < maxRetries) {
				int filesize = 0;
				try {
					String url = args[0];
					// When HostResolver gives a pair, the request connects to its first element
					// and sends the second as X-Online-Host.
					String[] tuple = HostResolver.getProxyUrl(context, url);
					HttpURLConnection connection;
					if (tuple != null) {
						connection = (HttpURLConnection) (new URL(tuple[0])).openConnection();
						connection.setRequestProperty("X-Online-Host", tuple[1]);
					} else {
						connection = (HttpURLConnection) (new URL(url)).openConnection();
					}
					connection.setRequestMethod("GET");
					connection.setRequestProperty("Content-Type", "text/html; charset=UTF-8");
					// Identity encoding keeps getContentLength equal to the bytes actually read,
					// which the percentage relies on.
					connection.setRequestProperty("Accept-Encoding", "identity");
					connection.setConnectTimeout(timeoutMillis);
					connection.setReadTimeout(timeoutMillis);
					filesize = connection.getContentLength();
					input = connection.getInputStream();
					int progresstick = 0;
					if (input != null) {
						// Removes any partial file left by an earlier failed attempt before
						// writing afresh.
						if (apkFile.exists()) {
							apkFile.delete();
						}
						FileOutputStream output = new FileOutputStream(apkFile);
						byte data[] = new byte[1024];
						int count;
						int downloadedbytes = 0;
						while ((count = input.read(data)) != -1) {
							output.write(data, 0, count);
							downloadedbytes = downloadedbytes + count;
							progresstick++;
							// Publishes after every 41 reads, and only when the length is known.
							// For example, 205,000 of 410,000 bytes gives 50.
							if (progresstick > 40 && filesize > 0) {
								publishProgress(new Integer[] { Integer.valueOf((int) ((float) downloadedbytes / (float) filesize * 100F)) ,
												flags[1] });
								progresstick = 0;
							}
						}
						output.close();
						input.close();
						break;
					}
				}catch (Exception e) {
					e.printStackTrace();
					 retryCount++;
					 flags[i] = -1;
				} finally {
					// Closing again after a successful attempt is harmless, and a failed attempt
					// still gets its stream closed.
					if (input != null) {
						try {
							input.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return flags;
	}

	/**
	 * Builds a new Notification and stores it in fields that updateNotification reuses, so it must
	 * run before any progress update. The tap broadcasts REDOWNLOAD with package, offer id, url
	 * and app name. notifyId doubles as the PendingIntent request code, so each offer keeps its
	 * own intent.
	 */
	public void showNotification(int flags, String text, String adId, int notifyId) {
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(flags, text, System.currentTimeMillis());
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("pkName", context.getPackageName());
		bundle.putString("Ad_id", this.adId);
		bundle.putString("url", url);
		bundle.putString("appName", appName);
		intent.putExtras(bundle);
		intent.setAction("android.intent.action.offers.REDOWNLOAD");
		pendingIntent = PendingIntent.getBroadcast(context, notifyId, intent,134217728);
		notification.contentIntent = pendingIntent;
		notification.extras.putString(Notification.EXTRA_TITLE, appName);
		notification.extras.putString(Notification.EXTRA_TEXT, text);
		notificationManager.notify(notifyId, notification);
	}

	public void installApk(Context context, File file) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addFlags(268435456);
		// 设置intent的类型为APK文件
		intent.setDataAndType(Uri.parse((new StringBuilder()).append("file://")
				.append(file.getAbsolutePath()).toString()),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public void setListener(DownloadListener2 downloadlistener2) {
		listener = downloadlistener2;
	}

	/**
	 * aint[0] is the percent and aint[1] the notification id, both from downloadFile's published
	 * pair.
	 */
	protected void updateNotification(Integer... aint) {
		notification.extras.putString(Notification.EXTRA_TEXT, (new StringBuilder())
				.append("已经下载  ").append(aint[0]).append("%").toString());
		notificationManager.notify(aint[1].intValue(), notification);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast needs execute to receive a real String[] array whose first element is the URL.
		return downloadFile((String[]) params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object obj) {
		super.onPostExecute(obj);
		// This works only when the context is an Activity; for any other context the exception is
		// ignored.
		try {
			((Activity) context).setTitle("");
		} catch (Exception exception) {
		}
		int[] i = (int[]) obj;
		// Success is judged by re-validating the file, not by flags[0], so a retry that finished
		// still installs.
		boolean f = AdUtils.isApkValid(context, apkFile.getAbsolutePath());
		if (f) {
			if (listener != null) {
				String archive = getArchivePackageName(context, apkFile.getAbsolutePath());
				listener.downLoadCompleted(archive, adInfo);
			}
			installApk(context, apkFile);
		} else {
			if (listener != null) {
				listener.downLoadFalse();
			}
			if (apkFile != null && apkFile.exists()) {
				apkFile.delete();
			}
			Toast.makeText(context, "[" + appName + "]下载失败", 1).show();
		}
		// Removing the offer lets isRunning report false and lets a later task take a fresh id.
		notificationManager.cancel(i[1]);
		runningTasks.remove(adId);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object[] objects) {
		updateNotification((Integer[]) objects);
	}
}

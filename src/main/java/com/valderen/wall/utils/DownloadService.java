/*
 * Downloads app packages to external storage, one background thread per request, with a progress
 * notification for each. A start intent carries the URL, a serialized DownloadInfo, apply data and
 * an app id. createNotication records the package in the "dInfo" preferences, refuses packages
 * already in progress, opens the installer directly when the target file exists and nothing is
 * writing it, and otherwise registers the DownloadInfo in the static notifyPath under a time-based
 * notification id and starts a DownloadRunnable. That thread prepares the file, calls downloadFile
 * and posts the outcome to updateHandler, which on the main thread clears the notification,
 * removes the entry, opens the installer on success and informs any registered DownloadCallbacks.
 */
package com.valderen.wall.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.SparseArray;
import android.widget.Toast;

import com.valderen.wall.ValdeRenView;
import com.valderen.wall.bean.ApplyAdBean;
import com.valderen.wall.bean.DownloadInfo;
import com.valderen.wall.interfaces.DownloadCallbacks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 下载应用service
 */
public class DownloadService extends Service {
	/**
	 * Notification manager and tap target are shared by every download in this service; the tap
	 * target is rebuilt for each new request.
	 */
	NotificationManager updateNotificationManager = null;
	Intent updateIntent = null;
	PendingIntent updatePendingIntent = null;// 更新
	/**
	 * 下载状态
	 */
	public final static int APP_DOWNLOADSTART = 1;
	public final static int APP_DOWNLOADFAILED = 2;
	public final static int APP_DOWNLOADSUCCESS = 3;
	public final static int APP_DOWNLOADING = 4;
	/**
	 * Static, so the listener outlives any single service instance; while it is null no callbacks
	 * are made.
	 */
	static DownloadCallbacks downloadCallbacks = null;
	/**
	 * Active downloads keyed by notification id, created on the first download; the handler
	 * removes an entry when it processes that download's outcome.
	 */
	public static SparseArray<DownloadInfo> notifyPath;
	HashMap<String,Integer> map = new HashMap<String,Integer>();
	// 记录安装包大小
	private SharedPreferences.Editor editor_apk;
	/**
	 * Opened on first use by saveDownloadAppTime.
	 */
	private SharedPreferences sp_appTiem;
	/**
	 * Runs on the download thread. Sends a start report, cancels any notification id mapped to
	 * this app name, then streams the URL into the file, overwriting it, with 15 s connect and
	 * read timeouts. Errors while connecting or reading post a failure message instead of
	 * throwing; only close() in finally can still throw IOException.
	 */
	public boolean downloadFile(final String surl, final File file,
			int notifyId, String appName) throws IOException {
        ValdeRenView.reportAppDownload(this,1,notifyPath.get(notifyId).getAdBean(),applyAdBean,null,null);
		if(map != null){
			if(map.containsKey(notifyPath.get(notifyId).getAppName())){
				int id = map.get(notifyPath.get(notifyId).getAppName());
				clearNotification(id);//清楚通知里的状态
			}
		}
		long lastTime = System.currentTimeMillis();
		long finishedLength = 0;
		int totalLength = 0;
		boolean completed = false;
		HttpURLConnection urlconnection = null;
		InputStream is = null;
		FileOutputStream fileoutputstream = null;
		try {
			URL url = new URL(surl);
			urlconnection = (HttpURLConnection) url.openConnection();
			urlconnection.setRequestProperty("User-Agent", "PacificHttpClient");
			urlconnection.setRequestProperty("Referer",
					"http://referer.example/");
			urlconnection.setConnectTimeout(15000);
			urlconnection.setReadTimeout(15000);
			// Content-Length is -1 when the server does not send it; the value is also saved in
			// "apkSize".
			totalLength = urlconnection.getContentLength();
			if (editor_apk != null){
				// The key is the URL's last path segment with every non-word character removed,
				// e.g. "/app-1.2.apk" becomes "app12apk".
				String apkName = surl.substring(surl.lastIndexOf("/"),surl.length()).replaceAll("\\W","");
				editor_apk.putInt(apkName, totalLength);
			    editor_apk.commit();
			}
			if (urlconnection.getResponseCode() == 200) {
				is = urlconnection.getInputStream();
				fileoutputstream = new FileOutputStream(file, false);// 覆盖性下载
				byte buffer[] = new byte[4096];
				int readsize = 0;
				// readsize starts at 0, so the first pass writes nothing and each chunk is written
				// on the pass after it is read; the loop stops once read returns -1 at end of
				// stream.
				do {
					fileoutputstream.write(buffer, 0, readsize);
					finishedLength += readsize;
					// Progress is pushed at most once per second and skipped when the length is
					// unknown or already reached; e.g. 1,310,720 of 5,242,880 bytes gives 25%.
					if (totalLength > 0 && finishedLength != totalLength && (System.currentTimeMillis() - lastTime) > 1000) {
						// Computed in long, so the product does not overflow for large files.
						long progress = finishedLength * 100L / totalLength;
						setLatestEventInfo(notifyPath
								.get(notifyId)
								.getNotification(),
										appName,
										"下载进度： " + progress + "%",
										updatePendingIntent);
						// 更新状态栏信息
						updateNotificationManager.notify(notifyId,notifyPath.get(notifyId).getNotification());
						lastTime = System.currentTimeMillis();
						if(downloadCallbacks != null){
							downloadCallbacks.onDownloading(notifyPath.get(notifyId).getId(), (int) progress);
						}
					}
					readsize = is.read(buffer);
				} while (readsize > 0 && this != null);
				completed = true;
			} else {
					// A non-200 status posts failure code 1 to updateHandler and leaves completed
					// false.
					Message msg = updateHandler.obtainMessage();
					msg.what = 1;
					Bundle data = new Bundle();
					data.putString("faild", "下载失败");
					msg.setData(data);
					updateHandler.sendMessage(msg);
					is = null;
					fileoutputstream = null;
			}
		} catch (Exception e) {
			// Any exception while connecting or reading is reported the same way and leaves
			// completed false.
			e.printStackTrace();
				Message msg = updateHandler.obtainMessage();
				msg.what = 1;
				Bundle data = new Bundle();
				data.putString("faild", "下载失败");
				msg.setData(data);
				updateHandler.sendMessage(msg);
		} finally {
			// The connection and both streams are released whatever the outcome; an exception from
			// close() reaches the caller.
			if (urlconnection != null) {
				urlconnection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fileoutputstream != null) {
				fileoutputstream.close();
			}
		}	
		// True only when the stream ran to its end after HTTP 200 and either the length was
		// unknown or every byte arrived; e.g. 5,000,000 of 5,242,880 bytes returns false.
		return completed && (totalLength < 0 || finishedLength == totalLength);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageinfo = pm.getPackageInfo(getPackageName(), 0);
            iconId = packageinfo.applicationInfo.icon;
        } catch (NameNotFoundException e) {
            iconId = android.R.drawable.stat_sys_download;
            AdUtils.logInfo("获取包信息失败！");
        }
        
        // 获取
	    SharedPreferences sp_apk = getSharedPreferences("apkSize", MODE_PRIVATE);
		editor_apk = sp_apk.edit();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null){
			createNotication(intent);
		}
		super.onStart(intent, startId);
	}
	/**
	 * Overwritten by each new start intent, so later reports for every active download send the
	 * most recent request's apply data.
	 */
	ApplyAdBean applyAdBean; 
	private void createNotication(Intent intent) {
		// 以当前时间作为通知id
		int mNotify = (int) System.currentTimeMillis();
		String url = intent.getStringExtra("adview_url");
		final DownloadInfo downInfo = (DownloadInfo) intent
				.getSerializableExtra("dAppInfo");
		applyAdBean = (ApplyAdBean) intent.getSerializableExtra("applyAdBean");
		String appId = intent.getStringExtra("appId");

		// 检查该应用是否已在下载
		boolean isExist = false;// sparearry里面是否存在
		// A request counts as a duplicate when any active download has the same package name.
		// downInfo is dereferenced unchecked, so the intent must carry "dAppInfo".
		if (notifyPath != null && (notifyPath.size() > 0)) {
			for (int i = 0; i < notifyPath.size(); i++) {
				if (notifyPath.valueAt(i).getPackageName()
						.equals(downInfo.getPackageName())) {
					isExist = true;
					break;
				}
			}
		}
		
		final SharedPreferences sp = getSharedPreferences(
				"dInfo", MODE_PRIVATE);
		final SharedPreferences.Editor edit = sp.edit();
		// The package key is written to "dInfo" even for duplicates and existing files;
		// AdWallReceiver later uses this key to recognize the install. The stored appId is
		// replaced by each request.
		edit.putInt(downInfo.getPackageName(),
				0);
		edit.putString("appId", appId);
		edit.commit();
		
		if (!isExist) {
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				// 创建指定文件路径来保存下载安利墙
				File dir = new File(Environment.getExternalStorageDirectory(),
						"Adview/download/");
				// 创建文件
				File file;
				
				// The file name is the URL's last path segment with non-word characters removed,
				// placed under Adview/download on external storage.
				file = new File(
						dir.getPath(),
						(url.substring(url.lastIndexOf("/"), url.length()))
								.replaceAll("\\W", ""));
				// When the path contains "apk", everything from its last "apk" on is replaced by
				// ".apk", e.g. "app12apk" becomes "app12.apk"; any text after that "apk" is
				// dropped.
				if (file.toString().contains("apk")) {
					String name = file.getAbsolutePath().substring(0,
							file.getAbsolutePath().lastIndexOf("apk"));
					file = new File(name + ".apk");
				}
				// An existing file that no active download is writing is handed straight to the
				// system installer; if a download is still writing that path, nothing happens.
				if (file.exists()) {
					boolean isCompareApkPath = false;//是否相同url地址
					if(notifyPath != null){
						for (int i = 0; i < notifyPath.size(); i++) {
							// 路径
							if (file.getAbsolutePath().equals(
									notifyPath.valueAt(i).getFile().getAbsolutePath())) {
								isCompareApkPath = true;
							}
						}
					}
					
					if (!isCompareApkPath) {
						Uri uri = Uri.fromFile(file);
						Intent intent2 = new Intent();
						intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent2.setAction("android.intent.action.VIEW");
						intent2.setDataAndType(uri,
								"application/vnd.android.package-archive");
						startActivity(intent2);

					}
				} else {

					// 下载多个文件时开启通知，
					if (notifyPath == null){
						notifyPath = new SparseArray<DownloadInfo>();
					}

					// 创建一个通知管理，需要消除
					updateNotificationManager = (NotificationManager) this
							.getSystemService(Context.NOTIFICATION_SERVICE);
					// 创建一个通知
					int icon = iconId;
					CharSequence tickerText1 = "正在下载" + (downInfo.getAppName());

					long when = System.currentTimeMillis();
					// FLAG_NO_CLEAR, added below, stops the user from swiping the notification
					// away while the download runs.
					Notification notification = new Notification(icon,
							tickerText1, when);
					// 点击通知时的跳转
					updateIntent = new Intent(this, intent.getClass());
					updatePendingIntent = PendingIntent.getActivity(this, 0,
							updateIntent, 0);
					// 将通知放置在通知栏条目中
					setLatestEventInfo(notification,
							downInfo.getAppName(), "下载进度： 0%",
							updatePendingIntent);
					notification.flags |= Notification.FLAG_NO_CLEAR;

					//下载信息
					downInfo.setUrl(url);
					downInfo.setDirectory(dir);//url保存地址
					downInfo.setFile(file);//url文件名称
					downInfo.setNotification(notification);
					
					
					
					// 将notification保存在map<id,bean>中
					notifyPath.put(mNotify, downInfo);
					// 通知管理器通知用户，参数 notifyid=mNotify
					updateNotificationManager.notify(mNotify, notification);

					// 开启下载线程
					new Thread(new DownloadRunnable(mNotify, downInfo
							.getAppName())).start();

					Toast.makeText(this, "正在下载" + (downInfo.getAppName()),
							Toast.LENGTH_SHORT).show();
					// When a listener is registered, downInfo.getAdBean() must not be null.
					if (downloadCallbacks != null) {
						downloadCallbacks.onDownloadStart(downInfo.getAdBean().getPackageName());
					}
				}

			} else {
				Toast.makeText(this, "请安装SD卡后再下载！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(DownloadService.this, "正在下载，请稍后",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 下载在ui主线程更新
	 */
	@SuppressLint("HandlerLeak") 
	private Handler updateHandler = new Handler() {
		// The Handler was created with the service on the main thread, so notifications, toasts
		// and activity starts happen there. what 1 means failure; any other value, which
		// DownloadRunnable leaves at 0, means success.
		@Override
		public void handleMessage(Message msg) {
			Bundle extras = msg.getData();
			switch (msg.what) {
			case 1:// 下载失败
				// getInt returns 0 when the bundle has no "notifyId"; if no entry matches the id,
				// nothing is cleared or reported.
				int failNotifyId = extras.getInt("notifyId");
				DownloadInfo failInfo = notifyPath != null ? notifyPath.get(failNotifyId) : null;
				if (failInfo != null) {
					clearNotification(failNotifyId);//清楚通知里的状态
					notifyPath.remove(failNotifyId);
					if(downloadCallbacks != null){
						downloadCallbacks.onDownloadFailed(failInfo.getId());
					}
				}
				break;
			default:
				// 如果下载成功取消通知，跳转到apk安装
				int downNotifyId = extras.getInt("notifyId");
				// The file and app name are read from notifyPath before the entry is removed
				// below; the order matters.
				if (notifyPath != null) {
					clearNotification(downNotifyId);//清楚通知里的状态
					File file = notifyPath.get(downNotifyId).getFile();// 下载的文件地址

					// 跳转到系统的安装管理
					Uri uri = Uri.fromFile(file);
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction("android.intent.action.VIEW");
					intent.setDataAndType(uri,
							"application/vnd.android.package-archive");
					startActivity(intent);
					Toast.makeText(DownloadService.this,
							notifyPath.get(downNotifyId).getAppName() + "加载完成！",
							Toast.LENGTH_SHORT).show();
					// Reports status 2 with this download's ad bean and the most recent
					// applyAdBean.
					ValdeRenView.reportAppDownload(DownloadService.this, 2, notifyPath.get(downNotifyId).getAdBean(), applyAdBean, null , null);

					if (notifyPath != null) {
						notifyPath.remove(downNotifyId);
					}
					if(downloadCallbacks != null){
						downloadCallbacks.onDownloadSuccess(file.getAbsolutePath());
					}
				}
				break;
			}
		}
	};
	
	/**
	 * 清楚通知栏状态
	 * @param downNotifyId
	 */
	final void clearNotification(int downNotifyId) {
		if (updateNotificationManager == null) {
			updateNotificationManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		updateNotificationManager.cancel(downNotifyId);
	}
	
	/**
	 * Runs one download off the main thread: makes sure the directory and file exist, calls
	 * downloadFile, and sends its single prepared Message to updateHandler with what 0 on success
	 * or 1 on failure.
	 */
	final class DownloadRunnable implements Runnable {
		private DownloadService service;
		private Message message;
		private int notifyId = 0;
		private Bundle extras = null;
		private String appName = null;

		@Override
		public final void run() {
			// Starts as success; each failure path sets 1 before sending.
			message.what = 0;
			try {
				// 确保下载目录和文件存在
				File tmp = service.notifyPath.get(notifyId).getDirectory();
				if (!tmp.exists()) {
					service.notifyPath.get(notifyId).getDirectory().mkdirs();// 创建目录
				}
				File tmp2 = service.notifyPath.get(notifyId).getFile();// 获取文件
				if (!tmp2.exists()) {
					service.notifyPath.get(notifyId).getFile()
							.createNewFile(); // 在指定的路径创建文件
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.what = 1;
				extras.putString("faild", "下载失败");// 下载失败
				message.setData(extras);
				service.updateHandler.sendMessage(message);
				return;

			}
			try {
				// 下载函数,把接口文件地址以及文件地址穿进去
				boolean result = service
						.downloadFile(
								service.notifyPath.get(notifyId).getUrl(),
								service.notifyPath.get(notifyId).getFile(),
								notifyId, appName);
				// A false result, such as a short read, is also reported as failure.
				if (result) {
					message.setData(extras);
					service.updateHandler.sendMessage(message);// 下载成功
					
				} else {
					message.what = 1;
					extras.putString("faild", "下载失败");// 下载失败
					message.obj = result;
					message.setData(extras);
					service.updateHandler.sendMessage(message);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.what = 1;
				extras.putString("faild", "下载失败");// 下载失败
				message.setData(extras);
				service.updateHandler.sendMessage(message);
			}
		}

		/**
		 * The Message comes from updateHandler on the calling thread and is sent once at the end
		 * of run; extras carries notifyId so the handler can find the entry.
		 */
		DownloadRunnable(int i, String string) {
			service = DownloadService.this;
			message = service.updateHandler.obtainMessage();
			notifyId = 0;
			extras = null;
			notifyId = i;
			extras = new Bundle();
			extras.putInt("notifyId", i);
			appName = string;
		}
	}
	
	/**
	 * Stores the current time in milliseconds under the package name in "down_apptime", opening
	 * those preferences on first use.
	 */
	final void saveDownloadAppTime(String packageName) {
		if(sp_appTiem == null){
			sp_appTiem = getSharedPreferences("down_apptime", MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = sp_appTiem.edit();
		editor.putLong(packageName, System.currentTimeMillis());
		editor.commit();
	}

	/**
	 * Replaces any earlier listener; the field is static, so one listener serves every download.
	 */
	public static void setDownloadCallbacks(DownloadCallbacks listener) {
		downloadCallbacks = listener;
	}

	public static void unregisterDownloadCallbacks() {
		downloadCallbacks = null;
	}

	public static DownloadCallbacks getDownloadCallbacks() {
		return downloadCallbacks;
	}
	
	/**
	 * Set in onCreate and used as the icon of each download notification.
	 */
	private int iconId;

	// Notification.setLatestEventInfo is gone since API 23: set the same title, text and target directly
	static void setLatestEventInfo(Notification notification, CharSequence title, CharSequence text, PendingIntent intent) {
		// Callers must pass the notification to notify() again for the new title and text to
		// appear.
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
		notification.contentIntent = intent;
	}

}

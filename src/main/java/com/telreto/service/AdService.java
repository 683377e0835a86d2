package com.telreto.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.widget.Toast;

import com.telreto.AdActivity;
import com.telreto.bean.AdServer;
import com.telreto.bean.Advertisement;
import com.telreto.bean.DbApp;
import com.telreto.bean.NotifyParam;
import com.telreto.dao.DbAppDao;
import com.telreto.fragment.HttpFragment;
import com.telreto.util.AppManager;
import com.telreto.util.MD5;
import com.telreto.util.MyLogger;
import com.telreto.util.Notifier;
import com.telreto.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 广告服务：extra "type" 1 下载应用（保存下载记录、上报、安装），2 下载中（转入后台继续），
 * 3 无文件的网页广告（打开 AdActivity）；extra "adServer" 为广告内容
 */
public class AdService extends Service {

	public enum AppState {
		STATE_DOWNLOADED(HttpFragment.STATE_DOWNLOADED), STATE_INSTALLED(HttpFragment.STATE_INSTALLED), STATE_DOWNLOADING(
				HttpFragment.STATE_DOWNLOADING), STATE_COMPLETED(HttpFragment.STATE_COMPLETED), STATE_START_DOWNLOAD(
				HttpFragment.STATE_START_DOWNLOAD), STATE_ERROR(HttpFragment.STATE_ERROR);

		private final int value;

		AppState(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}

	public static final int TYPE_DOWNLOAD = 1;
	public static final int TYPE_BACKGROUND = 2;
	public static final int TYPE_WEB = 3;

	/** 正在下载的文件地址 */
	private static final Set<String> downloadingUrls = Collections.synchronizedSet(new HashSet<String>());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return START_NOT_STICKY;
		}
		AdServer adServer = (AdServer) intent.getSerializableExtra("adServer");
		switch (intent.getIntExtra("type", 0)) {
		case TYPE_DOWNLOAD:
			if (adServer != null && adServer.getAdvert() != null) {
				download(adServer);
			}
			break;
		case TYPE_BACKGROUND:
			Toast.makeText(this, "正在后台下载", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_WEB:
			Intent web = new Intent(this, AdActivity.class);
			web.putExtra("adServer", adServer);
			web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(web);
			break;
		default:
			break;
		}
		return START_NOT_STICKY;
	}

	private void download(final AdServer adServer) {
		final String url = adServer.getAdvert().getFileURL();
		if (StringUtils.isEmpty(url) || !downloadingUrls.add(url)) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					File file = downloadFile(url);
					onDownloaded(adServer, file);
				} catch (Exception e) {
					MyLogger.jLog().d("download error " + url + " " + e);
					sendAction(HttpFragment.ACTION_DOWNLOAD_ERROR, url);
				} finally {
					downloadingUrls.remove(url);
				}
			}
		}).start();
	}

	private File downloadFile(String url) throws Exception {
		File dir = getExternalFilesDir("download");
		if (dir == null) {
			dir = new File(getFilesDir(), "download");
		}
		dir.mkdirs();
		File file = new File(dir, MD5.getMD5(url) + ".apk");
		if (file.exists()) {
			return file;
		}
		File tmp = new File(dir, file.getName() + ".tmp");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new java.io.IOException("HTTP " + conn.getResponseCode());
		}
		long total = conn.getContentLength();
		InputStream in = conn.getInputStream();
		FileOutputStream out = new FileOutputStream(tmp);
		byte[] buf = new byte[8192];
		long done = 0;
		int lastPercent = -1;
		try {
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				done += n;
				if (total > 0 && (int) (done * 100 / total) > lastPercent) {
					lastPercent = (int) (done * 100 / total);
					Intent progress = new Intent(HttpFragment.ACTION_DOWNLOADING);
					progress.putExtra("url", url);
					progress.putExtra("percent", done * 100f / total);
					sendBroadcast(progress);
				}
			}
		} finally {
			out.close();
			in.close();
			conn.disconnect();
		}
		if (total > 0 && done != total) {
			tmp.delete();
			throw new java.io.IOException("incomplete file");
		}
		if (!tmp.renameTo(file)) {
			throw new java.io.IOException("cannot save " + file);
		}
		return file;
	}

	/** 保存下载记录，通知界面与服务器，启动安装 */
	private void onDownloaded(AdServer adServer, File file) {
		Advertisement advert = adServer.getAdvert();
		String packageName = advert.getPakageName();
		if (StringUtils.isEmpty(packageName)) {
			PackageInfo info = getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
			packageName = info == null ? null : info.packageName;
		}
		DbAppDao dao = new DbAppDao(this);
		DbApp app = dao.findAppsByURL(advert.getFileURL());
		boolean isNew = app == null;
		if (isNew) {
			app = new DbApp();
			app.setId(MD5.getMD5(advert.getFileURL()));
		}
		app.setPackageName(packageName);
		app.setAppName(advert.getAppName());
		app.setFileURL(advert.getFileURL());
		app.setInstallPath(file.getPath());
		app.setInstalledURL(advert.getMonitorInstalledAppURL());
		app.setUninstalledURL(advert.getMonitorUninstalledAppURL());
		app.setActivatedAppURL(advert.getMonitorActivatedAppURL());
		app.setTradeId(adServer.getId());
		app.setRequestId(adServer.getRequestId());
		app.setDownloadDate(new Date());
		app.setState(AppState.STATE_DOWNLOADED.value());
		if (isNew) {
			dao.save(app);
		} else {
			dao.update(app);
		}
		sendAction(HttpFragment.ACTION_DOWNLOADED, advert.getFileURL());
		if (!StringUtils.isEmpty(advert.getMonitorDownloadedURL())) {
			NotifyParam params = new NotifyParam(this, adServer.getId());
			params.setRequestId(adServer.getRequestId());
			new Notifier(this, adServer).notifyServer(advert.getMonitorDownloadedURL(), params);
		}
		AppManager.getInstance(this).installAPK(file);
	}

	private void sendAction(String action, String url) {
		Intent intent = new Intent(action);
		intent.putExtra("url", url);
		sendBroadcast(intent);
	}
}

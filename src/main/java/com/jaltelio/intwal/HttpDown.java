package com.jaltelio.intwal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Holds one APK download. The state codes 0 to 7 are listed beside the state field, and each
 * change goes to the handler as Message.what.
 */
public class HttpDown {
	private Context context;
	private String urlStr;
	private String filePath;
	private String apkName;
	private String dirPath;

	private static String dirName = "DownloadWall";
	protected String appName;
	HttpDown root;
	private URL url = null;
	public long totalSize = 0;
	public long downloadedSize = 0;
	protected int state = 0;// 下载状态,0,创建完毕
	// 1 ,开始下载 ；2，下载中 3，下载出错;4，停止下载;5,下载完毕;6,重新下载;7,下载任务无法开始
	int notifyId = 0;

	private Handler handler;

	/**
	 * 获取文件大小，并检查本地已有的文件
	 * 
	 * @return 0 已有合法的apk；本地文件完整时返回其大小；其他情况返回-1
	 */
	private long downloadFile(String urlStr, String path) {
		// Returns 0 when the file on disk already parses as an APK, and its length when that
		// equals the server's Content-Length. Otherwise it returns -1, and a mismatched local file
		// is deleted so the download starts over.
		HttpURLConnection conn = null;
		long filesize = -1;
		File file = new File(filePath);

		DebugLog.log("urlStr=" + urlStr + "__m_strPath=" + filePath);
		if (file.exists()) {

			if (isValidApk(context, filePath)) {
				// 文件已是合法的apk
				return 0;
			} else {
				filesize = file.length();
				try {
					this.setState(1);// 开始下载，先修改状态为1
					url = new URL(urlStr);
					conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(5 * 1000);
					conn.connect();
					this.totalSize = conn.getContentLength();

					// getContentLength returns -1 when the size is unknown, which also counts as a
					// mismatch here.
					if (filesize != this.totalSize || filesize <= 0) {
						file.delete();
						return -1;
					}

				} catch (Exception e) {
					DebugLog.log("HttpDown.252....251");
					e.printStackTrace();
					return -1;
				} finally {
					try {
						conn.disconnect();
					} catch (Exception e) {
						DebugLog.log("HttpDown.....259");
						e.printStackTrace();
						filesize = -1;
					}
				}
				return filesize;
			}
		} else {
			try {
				url = new URL(urlStr);
				conn = (HttpURLConnection) url.openConnection();

				conn.setConnectTimeout(5 * 1000);
				conn.connect();

				totalSize = conn.getContentLength();
				// With no local file, totalSize is filled in but -1 is returned, so startDownload
				// begins every block at offset 0.
				return filesize;
			} catch (Exception e) {
				DebugLog.log("HttpDown.....276");
				e.printStackTrace();
				return -1;
			} finally {
				try {
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * True only when PackageManager can parse the archive; any exception counts as invalid.
	 */
	public static boolean isValidApk(Context ctx, String filename) {

		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pinfo = pm.getPackageArchiveInfo(filename,
					PackageManager.GET_ACTIVITIES);
			if (pinfo != null) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}

		return false;

	}

	/**
	 * Only sets the field and sends no message; DownloadThread stops when it sees state 4.
	 */
	public void pause() {
		this.state = 4;
	}

	public void setState(int iState) {
		this.state = iState;
		// Every state change, repeats included, is posted when a handler is set.
		Message msg = new Message();
		msg.what = iState;
		if (handler != null)
			handler.sendMessage(msg);

	}

	/**
	 * 此处主要是实例化Httpdown，获取存储路径，获取文件名称
	 * 
	 * @param ctx
	 *            上下文
	 * @param callHandler
	 *            接收状态消息的Handler
	 * @param strUrl
	 *            下载的URL
	 * @param applicationName
	 *            应用的名称
	 * @param notifyID
	 *            通知的ID
	 */
	public void init(Context ctx, Handler callHandler, String strUrl,
			String applicationName, int notifyID) {
		this.context = ctx;

		apkName = null;

		this.notifyId = notifyID;
		this.appName = applicationName;
		if (strUrl == null) {
			this.setState(3);
			return;
		}

		DebugLog.log("HttpDown.135.m_iNotifyID=" + notifyId + "__urlStr="
				+ strUrl);
		// The last URL segment becomes the file name, so a query string after the name fails the
		// .apk check and sets state 3.
		String[] value = strUrl.split("/");
		if (value.length > 0) {
			apkName = value[value.length - 1];
		} else {
			this.setState(3);
			return;
		}
		if (!this.apkName.endsWith(".apk")) {
			this.setState(3);
			return;
		}
		this.dirPath = getDownloadDir();
		File f = new File(dirPath);
		if (!f.exists()) {
			f.mkdirs();
		}

		this.filePath = this.dirPath + this.apkName;
		this.urlStr = strUrl;
		this.handler = callHandler;
		// DownloadThread and sendProgressBroadcast read sizes and state through root.
		root = this;
		this.startDownload(3);// 分为三个线程，开始下载
	}

	public boolean matchesName(String name) {
		if (this.apkName == null)
			return false;
		return this.apkName.equals(name);
	}

	/**
	 * In states 1 or 2 the download keeps running and only state 6 is reported. Otherwise init
	 * runs again with the same URL and name.
	 */
	public void restart() {
		if (this.state == 1 || this.state == 2) {
			this.setState(6);
		} else {
			this.init(context, handler, this.urlStr, this.appName, notifyId);
		}
	}

	/**
	 * 开启下载
	 * 
	 * @param threadNum
	 *            下载线程数
	 */
	public void startDownload(final int threadNum) {
		long[] startPos = new long[threadNum];// 有threadNum个线程
		final long filesize = downloadFile(this.urlStr, this.filePath);
		DebugLog.log("dxcstart.filesize=" + filesize);
		// 0 means a valid APK is already on disk, so no download thread starts.
		if (filesize == 0) {// 已有合法的apk，则不再需要下载
			this.setState(5);
			this.saveDownName();
			return;
		}

		if (filesize != -1) {
			// 获取每个线程，下载块的开始位置
			for (int i = 0; i < startPos.length; i++) {
				String startStr = Utils.readValue(this.context,
						root.appName + ":" + i);
				// Offsets are stored per block under appName + ":" + index. An empty value means
				// none was saved, so that block starts at 0.
				long exitPos = "".equals(startStr) ? 0 : Long
						.valueOf(startStr);
				startPos[i] = exitPos;
				DebugLog.log(i + "__startPos=" + exitPos);
			}
		}

		final DownloadTask task = new DownloadTask(this.context, this.urlStr,
				this.filePath, threadNum, root, startPos);
		try {
			task.prepare();
		} catch (Exception e) {
			DebugLog.log("httpdown.load.430.m_strUrl=" + urlStr + "____error"
					+ e.getMessage());
			// State 7 tells IntWaDown the task could not start.
			root.setState(7);
			return;
		}
		DebugLog.log("httpdown.load.470.Start new Thread");
		new DownloadThread(this, task).start();

	}

	public String getDownloadDir() {
		String dirPath = this.context.getFilesDir().getAbsolutePath() + "/"
				+ Utils.getDirPrefix(this.context) + "_qidiandown" + "/" + dirName
				+ "/";
		// External storage is used when mounted, and the internal files path is the fallback.
		if (isSdCardMounted()) {
			String sdir = Utils.getDirPrefix(this.context);
			String hstr = sdir + "_qidiandown";
			dirPath = Environment.getExternalStorageDirectory() + "/" + hstr
					+ "/" + dirName + "/";
		} else {
			if (this.context != null) {
				dirPath = this.context.getFilesDir().getAbsolutePath() + "/"
						+ Utils.getDirPrefix(this.context) + "_qidiandown" + "/"
						+ dirName + "/";
			}
		}
		return dirPath;

	}

	public int getState() {

		return this.state;
	}

	public String getFilePath() {
		return this.filePath;
	}

	public int getNotifyId() {
		return this.notifyId;
	}

	/**
	 * 判断是否有SD卡
	 */
	public boolean isSdCardMounted() {
		if (Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())) {
			return true;
		}
		return false;
	}

	/**
	 * 获取手机上用户安装的应用包名，以|分隔
	 */
	public String getInstalledPackageList() {

		PackageManager packageManager = this.context.getPackageManager();

		List<android.content.pm.PackageInfo> appList = packageManager
				.getInstalledPackages(0);

		String appPkgList = "";
		for (int index = 0; index < appList.size(); index++) {
			PackageInfo pinfo = appList.get(index);
			// ApplicationInfo.FLAG_SYSTEM=1，这个是系统应用,==0的话说明是用户安装
			if (!((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0)) {

				appPkgList += pinfo.packageName + "|";
			}
		}
		return appPkgList;
	}

	/**
	 * 保存已下载应用的名称
	 */
	public void saveDownName() {
		// The saved name list is loaded into Utils.downNames on first use.
		if ("".equals(Utils.downNames)) {
			Utils.downNames = Utils.decode(Utils
					.readFile(this.context, ".downName.txt", "HttpDown.500"));
		}
		try {
			// 未安装且未保存过时才保存
			if (!this.getInstalledPackageList().contains(this.appName)
					&& !Utils.downNames.contains(this.appName)) {
				if ("".equals(Utils.downNames)) {
					Utils.writeFile(this.context, ".downName.txt", Utils.encode(this.appName),
							"HttpDown.512");
				} else {
					Utils.writeFile(this.context, ".downName.txt",
							Utils.encode((Utils.downNames + "|" + this.appName)),
							"HttpDown.516");
				}
			}
		} catch (Exception e) {
			DebugLog.log("httpdown.saveDown__" + e.getMessage());
		}

		// Reloads the list so Utils.downNames matches the file even when nothing was written.
		Utils.downNames = Utils.decode(Utils.readFile(this.context, ".downName.txt",
				"Httpdown.530"));
	}

	/**
	 * 发送进度更新的广播
	 */
	public void sendProgressBroadcast() {
		Intent intent = new Intent();
		intent.setAction("qidian.down.action");
		Bundle data = new Bundle();

		// The percent is computed in long arithmetic before the float conversion, e.g. 512 of 2048
		// bytes gives 25, and it is capped at 100.
		float temp = root.totalSize == 0 ? 0 : root.downloadedSize * 100 / root.totalSize;

		if (temp > 100) {
			temp = 100;
		}

		data.putString("name", appName);
		data.putFloat("progress", temp);
		intent.putExtras(data);
		context.sendBroadcast(intent);
	}
}

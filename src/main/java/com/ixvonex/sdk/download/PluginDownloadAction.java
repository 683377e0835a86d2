package com.ixvonex.sdk.download;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixvonex.sdk.pluginmgr.LibMgr;
import com.ixvonex.sdk.utils.MyPlugInProfile;

/**
 * 下载广告墙插件(引擎配置),下载完成后加载插件并执行队列中的任务
 */
public class PluginDownloadAction {
	private static PluginDownloadAction instance = null;
	private boolean busy = false;

	public static synchronized PluginDownloadAction getInstance() {
		if (instance == null) {
			instance = new PluginDownloadAction();
		}
		return instance;
	}

	public synchronized boolean isBusy() {
		return busy;
	}

	public synchronized void start(final Context context) {
		if (busy) {
			return;
		}
		busy = true;
		new Thread() {
			@Override
			public void run() {
				final String plugin = get(MyPlugInProfile.getServerUrl(context) + "plugin?appid="
						+ MyPlugInProfile.getAppProdId(context));
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						synchronized (PluginDownloadAction.this) {
							busy = false;
						}
						if (plugin != null) {
							MyPlugInProfile.setPlugin(context, plugin);
							LibMgr.getInstance().onPluginDownloaded();
						}
					}
				});
			}
		}.start();
	}

	/** GET 请求,失败时返回 null */
	public static String get(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}

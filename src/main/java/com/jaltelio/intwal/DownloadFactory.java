package com.jaltelio.intwal;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理下载: 分配通知ID, 同一个 apk 只下载一次, 收到 "tordenix.down.cancel.action" 时取消该应用的下载
 */
public class DownloadFactory {
	public static final String CANCEL_ACTION = "tordenix.down.cancel.action";
	private static DownloadFactory instance;
	private final List<HttpDown> downloads = new ArrayList<HttpDown>();
	private int nextNotifyId = 1;
	private Context appContext;

	public static synchronized DownloadFactory getInstance() {
		if (instance == null)
			instance = new DownloadFactory();
		return instance;
	}

	public synchronized HttpDown createDownload(Activity activity, final Handler handler, final String url,
			final String appName) {
		listenForCancel(activity.getApplicationContext());
		String[] parts = url == null ? new String[0] : url.split("/");
		for (HttpDown down : downloads) {
			if (parts.length > 0 && down.matchesName(parts[parts.length - 1]))
				return down;
		}
		final HttpDown down = new HttpDown();
		final int notifyId = nextNotifyId++;
		final Context context = activity;
		down.notifyId = notifyId;
		down.appName = appName;
		downloads.add(down);
		new Thread() {
			@Override
			public void run() {
				down.init(context, handler, url, appName, notifyId);
			}
		}.start();
		return down;
	}

	public synchronized HttpDown find(String appName) {
		for (HttpDown down : downloads) {
			if (appName != null && appName.equals(down.appName))
				return down;
		}
		return null;
	}

	public synchronized HttpDown findByNotifyId(int notifyId) {
		for (HttpDown down : downloads) {
			if (down.getNotifyId() == notifyId)
				return down;
		}
		return null;
	}

	public synchronized void cancelDownload(int notifyId) {
		HttpDown down = findByNotifyId(notifyId);
		if (down != null) {
			down.pause();
			downloads.remove(down);
		}
	}

	private void listenForCancel(Context context) {
		if (appContext != null)
			return;
		appContext = context;
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				HttpDown down = find(intent.getStringExtra("name"));
				if (down != null) {
					cancelDownload(down.getNotifyId());
					((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(down.getNotifyId());
				}
			}
		}, new IntentFilter(CANCEL_ACTION));
	}
}

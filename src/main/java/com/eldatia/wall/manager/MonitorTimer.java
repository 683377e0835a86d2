package com.eldatia.wall.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.eldatia.wall.common.SDKApplication;
import com.eldatia.wall.db.AtnDao;
import com.eldatia.wall.db.MonitorDao;
import com.eldatia.wall.ui.AdWallBrowser;
import com.eldatia.wall.ui.BaseAdWallBrowser;
import com.eldatia.wall.util.Logger;
import com.eldatia.wall.util.ReceiverUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 定时上报已安装的积分墙应用; 服务器确认任务完成时保存任务, 发送任务完成广播并通知积分
 */
public class MonitorTimer {

	public static final long PERIOD_SECONDS = 30;

	private static final MonitorTimer instance = new MonitorTimer();
	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
	private ScheduledFuture<?> future;

	public static MonitorTimer getInstance() {
		return instance;
	}

	public synchronized void startTimer() {
		if (future == null || future.isDone()) {
			future = executor.scheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					try {
						checkApps(SDKApplication.getContext());
					} catch (Exception e) {
						Logger.logThrowable(e);
					}
				}
			}, 0, PERIOD_SECONDS, TimeUnit.SECONDS);
		}
	}

	public synchronized void pauseTimer() {
		if (future != null) {
			future.cancel(false);
			future = null;
		}
	}

	private void checkApps(Context context) {
		MonitorDao monitorDao = new MonitorDao(context);
		for (ContentValues app : monitorDao.queryAll()) {
			String packageName = app.getAsString("packageName");
			if (AppStatusChecker.getAppState(packageName, null) != AdWallBrowser.BTN_INSTALL_OK) {
				continue;
			}
			JSONObject reply = AppListUrlProvider.monitor(context, app);
			if (reply == null || !reply.has("taskNo")) {
				continue;
			}
			String taskNo = reply.optString("taskNo");
			String taskPoint = reply.optString("taskPoint");
			new AtnDao(context).save(packageName, app.getAsString("appName"), taskNo, taskPoint,
					reply.optString("pointUnit"));
			monitorDao.delete(packageName);
			Intent intent = new Intent(BaseAdWallBrowser.taskSuccess_aciton);
			intent.putExtra("packageName", packageName);
			intent.putExtra("taskNo", taskNo);
			intent.putExtra("taskPoint", taskPoint);
			ReceiverUtils.sendBroadcastIntent(context, intent);
			if (!ApkOpenManager.getInstance().onResponse(reply)) {
				AppListUrlProvider.onPoints(context, reply);
			}
		}
	}
}

package com.eldatia.wall.install;

import android.content.Context;

import com.eldatia.wall.app.DeviceInfo2;
import com.eldatia.wall.manager.MonitorTimer;

/**
 * 网络恢复时重新开始监控上报
 */
public class DownloadCounterScheduler {

	public static void startDownloadCounter(Context context, int count) {
		if (DeviceInfo2.getInstance(context.getApplicationContext()).isNetworkAvailable()) {
			MonitorTimer.getInstance().startTimer();
		}
	}
}

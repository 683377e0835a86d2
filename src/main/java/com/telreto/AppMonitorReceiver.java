package com.telreto;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.telreto.bean.ActiveNotifyParam;
import com.telreto.bean.DbApp;
import com.telreto.dao.DbAppDao;
import com.telreto.service.AdService;
import com.telreto.util.MyLogger;
import com.telreto.util.Notifier;
import com.telreto.util.StringUtils;

import java.util.Date;
import java.util.List;

/**
 * 定时检查已安装的任务应用是否被打开：首次打开时上报激活（activatedAppURL），并记录打开时间
 */
public class AppMonitorReceiver extends BroadcastReceiver {

	/**
	 * 开始定时检查
	 * 
	 * @param minutes 检查间隔（分钟）
	 */
	public static void startMonitorService(Activity activity, int minutes) {
		Context context = activity.getApplicationContext();
		Intent intent = new Intent(context, AppMonitorReceiver.class);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		long interval = minutes * 60 * 1000L;
		am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, interval, pi);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return;
		}
		DbAppDao dao = new DbAppDao(context);
		for (DbApp app : dao.findAllApps()) {
			if (app.getState() != AdService.AppState.STATE_INSTALLED.value() || !isRunning(processes, app.getPackageName())) {
				continue;
			}
			Date now = new Date();
			if (!app.isOnceActivate()) {
				MyLogger.jLog().d("首次打开:" + app.getPackageName());
				app.setOnceActivate(true);
				app.setFirstOpenTime(now);
				if (!StringUtils.isEmpty(app.getActivatedAppURL())) {
					ActiveNotifyParam params = new ActiveNotifyParam(context, app.getTradeId());
					params.setRequestId(app.getRequestId());
					params.setFirstOpenTime(now.getTime());
					new Notifier(context, null).notifyServer(app.getActivatedAppURL(), params);
				}
			}
			app.setLastOpenTime(now);
			dao.update(app);
		}
	}

	private boolean isRunning(List<ActivityManager.RunningAppProcessInfo> processes, String packageName) {
		for (ActivityManager.RunningAppProcessInfo p : processes) {
			if (p.processName != null && p.processName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}
}

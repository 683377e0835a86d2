/*
 * Times how long a target package stays in the foreground. When a per-task time limit is reached,
 * it reports the score on a background thread and stops itself. onStartCommand reads a serialized
 * WallInfo from the intent, resets the counters and queues two messages on ServiceHandler. Message
 * 1 drives a loop that runs checkTask once every tickInterval seconds, and message 2 shows a
 * one-off toast with the task condition. checkTask queues itself again until the limit is hit, so
 * elapsed, wasMatched and wallInfo are state shared between the handler and the service.
 */
package com.ralvatro.offer.sdk.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import java.util.List;

import com.ralvatro.offer.sdk.widget.TaskInfo;
import com.ralvatro.offer.sdk.widget.WallInfo;

@SuppressLint("HandlerLeak")
public class AdScoreService extends Service {
	Context context;
	
	private Handler handler;
	private ActivityManager activityManager;

	private LocalBinder binder;
	/**
	 * Seconds per tick: it sets both the amount added to elapsed and the delay between checks.
	 */
	private int tickInterval = 1;
	
	/**
	 * Required foreground time in seconds, set to delay_time * 60, so a delay_time of 3 needs 180
	 * seconds.
	 */
	private int timeLimit = 0;
	private int elapsed = 0;

	/**
	 * True while the package was in front at the last check, so that the warning toast appears
	 * once per exit instead of on every tick.
	 */
	private boolean wasMatched = true;
	WallInfo wallInfo;

	public AdScoreService() {
		handler = new ServiceHandler(this);
	}

	/**
	 * With no tasks it returns score_msg. Otherwise it returns the description of the task at
	 * index step, or an empty string when step is out of range, the task is null or anything
	 * throws.
	 */
	String getCurrentMessage(WallInfo wallInfo){
		if (wallInfo == null) return "";

		try {
			if (wallInfo.tasksInfo == null || wallInfo.tasksInfo.size() < 1){
				return wallInfo.score_msg;
			}

			if (wallInfo.step > -1 && wallInfo.step < wallInfo.tasksInfo.size()) {
				TaskInfo taskInfo = (TaskInfo) wallInfo.tasksInfo.get(wallInfo.step);
				if (taskInfo != null) {
					return taskInfo.taskDesc;
				}
			}
			
			return "";
			
		} catch (Exception e) {
			return "";
		}
	}
	
	final void checkTask(){
		if (isPackageForeground(wallInfo.packageName)) {
			wasMatched = true;
			
			// The limit is checked before elapsed grows, so with a 1-second tick and a 180-second
			// limit the report fires on the 181st foreground check. Background time is not
			// counted.
			if (elapsed >= timeLimit) {
				Thread thread = new Thread(new ScoreReportTask(this));
				thread.start();
				
				// Returning here skips the reschedule below, which is what ends the loop.
				this.shutdown();
				return;
			}
			
			elapsed += tickInterval;
			
		} else if (wasMatched && (elapsed != 0)) {
			wasMatched = false;
			Toast.makeText(context, "您没有完成任务条件，请继续体验一下吧", 2000).show();
		}

		// Every path except completion reaches this line, so polling goes on while the package is
		// in the background.
		handler.sendEmptyMessageDelayed(1, (1000 * tickInterval));
	}
	
	private void shutdown(){
		this.stopSelf();
	}
	
	public boolean isPackageForeground(String rPackageName) {
		try {
			List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
			
			ActivityManager.RunningTaskInfo task = tasksInfo.get(0);
			
			String basePkgName = task.baseActivity.getPackageName();
			String topPkgName = task.topActivity.getPackageName();

			// This is a substring match, so any package whose name contains rPackageName also
			// counts.
			return (basePkgName.contains(rPackageName) || topPkgName.contains(rPackageName));
			
		} catch (Exception e) {
		}
		
		// A failed lookup counts as being in the foreground
		return true;
	}
	
	@Override
	public IBinder onBind(Intent i){
		return this.binder;
	}

	@Override
	public void onCreate(){
		super.onCreate();
		
		// "activity" is the value of Context.ACTIVITY_SERVICE.
		this.activityManager = ((ActivityManager)getSystemService("activity"));
		this.context = this;
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Bundle bundle = intent.getExtras();
		// A redelivered intent after a restart runs through here again, so timing starts over from
		// zero.
		this.wallInfo = (WallInfo)bundle.getSerializable("wallInfo");
		elapsed = 0;
		wasMatched = true;
		timeLimit = (wallInfo.delay_time * 60);
		
		// Removing pending messages first means that a second start replaces the running loop
		// instead of adding a parallel one.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 1000 * tickInterval);
		
		handler.removeMessages(2);
		handler.sendEmptyMessageDelayed(2, 2000L);
				
		return START_REDELIVER_INTENT;
	}
}

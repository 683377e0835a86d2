package com.EVTALIA.offer.score;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class MyService extends Service {
	Timer timer;
	TimerTask timerTask;
	long startTime;
	private String adId;
	private SharedPreferences idPrefs, screenPrefs;
	String appId, uid;
	String separator = "|";

	static {
		// Loads the native library "info" when the class loads; getInfo is implemented there.
		System.loadLibrary("info");
	}

	public native String getInfo(String x, String y, String t, String stimes,
			String etime);

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	private void cancelTimer() {
		// Clears both fields, so a second call is a no-op.
		if (timer != null && timerTask != null) {
			timer.cancel();
			timerTask.cancel();
			timer = null;
			timerTask = null;
		}
	}

	@Override
	public void onDestroy() {
		cancelTimer();
		super.onDestroy();
	}

	/**
	 * The ids come from the "Id" prefs written by InitTask; missing keys read as "". startTime
	 * records when this start command arrived.
	 */
	private String readExtras(Intent intent){
		String packageName = intent.getStringExtra("packageName");
		adId = intent.getStringExtra("adId");
		idPrefs = getSharedPreferences("Id",MODE_PRIVATE);
		appId = idPrefs.getString("appid", "");
		uid = idPrefs.getString("uid","");
		screenPrefs = getSharedPreferences("Screen", Context.MODE_PRIVATE);
		startTime = System.currentTimeMillis();
		return packageName;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		// Arguments are evaluated left to right, so readExtras sets the adId field before that
		// field is read as the second argument.
		startWorker(readExtras(intent),adId);
		return super.onStartCommand(intent, flags, startId);
	}
	
	private void startWorker(String packageName,String adId){
		// Each start command starts a new thread.
		new Thread(new TimerStarter(this,packageName,adId)).start();
	}

}

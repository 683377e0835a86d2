/*
 * Reacts to screen-on and screen-off broadcasts by calling a static ScreenListener. It also has
 * branches for boot-completed, which rebinds the service through BinderManager, and for
 * connectivity change, which restarts the download counter with 0. Each broadcast first
 * initializes SDKApplication and BinderManager, then dispatches on the action. The filter built
 * here lists only the two screen actions, so the boot and connectivity branches run only when
 * those actions reach the receiver through some other registration.
 */
package com.eldatia.wall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.eldatia.wall.common.SDKApplication;
import com.eldatia.wall.install.DownloadCounterScheduler;
import com.eldatia.wall.util.Logger;
import com.eldatia.wall.manager.BinderManager;

public class ScreenReceiver extends BroadcastReceiver
{

	public IntentFilter getScreenReceiverIntentFilter()
	{
		IntentFilter localIntentFilter = null;
		localIntentFilter = new IntentFilter();
		// Maximum priority puts this receiver ahead of others when the broadcast is delivered in
		// order.
		localIntentFilter.setPriority(Integer.MAX_VALUE);
		localIntentFilter.addCategory("android.intent.category.DEFAULT");
		localIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		localIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
		return localIntentFilter;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = null;
		try {
			
			
	    	// Both initializers run on every broadcast, before any branch uses the static helpers.
	    	SDKApplication.init(context);
	    	BinderManager.init(context);
			Logger.logInfo("屏幕广播...Action: " + intent.getAction());
			action = intent.getAction();
			// A null action throws NullPointerException here; the catch below logs it and nothing
			// is dispatched.
			if (action.equals(Intent.ACTION_SCREEN_ON)) {
				Logger.logInfo("屏幕解锁广播...");
				if (null != screenListener) {
					screenListener.onScreenOn(context);
				}
			} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
				Logger.logInfo("屏幕加锁广播...");
				if (null != screenListener) {
					screenListener.onScreenOff(context);
				}
			} else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
				Logger.logInfo("开机广播...");
		    	BinderManager.bindService(context.getApplicationContext(), null);
			} else if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
			
				Logger.logInfo("网络状态发生改变");
				DownloadCounterScheduler.startDownloadCounter(context, 0);
			}
		} catch (Exception e) {
			Logger.logThrowable(e);
			e.printStackTrace();
		}

	}
	public void registerScreenReceiver(Context context,ScreenListener screenListener)
	{
		try
		{
			// Writes the static field, so the listener is shared by all instances until
			// unRegisterScreenReceiver clears it.
			this.screenListener = screenListener;
			Logger.logInfo("注册屏幕解锁、加锁广播接收者...");
			context.registerReceiver(this, getScreenReceiverIntentFilter());
		}
		catch (Exception e)
		{
			Logger.logThrowable(e);
		}
	}
	private static ScreenListener screenListener;
	
	public void unRegisterScreenReceiver(Context context)
	{
		try
		{
			// The listener is cleared before unregistering, so a broadcast that still arrives
			// finds null and skips the callbacks. If this instance was never registered,
			// unregisterReceiver throws, and the catch logs it.
			screenListener = null;
			context.unregisterReceiver(this);
			Logger.logInfo("注销屏幕解锁、加锁广播接收者...");
		}
		catch (Exception e)
		{
			Logger.logThrowable(e);
		}
	}
}

/*
 * Abstract background service that sets up shared SDK state when created. onCreate stores the
 * application context in a static field, initializes SDKApplication, runs the subclass hook,
 * registers a ScreenReceiver with a TransparentController and an InstallUninstallReceiver with an
 * InstallListenerImpl, and starts the monitor timer if the screen is already on. Subclasses must
 * supply onCreateService and onStartCommandService, and may override the bind, unbind and destroy
 * hooks. Unbinding clears the BinderManager callback; destroying calls BinderManager.bindService
 * before the subclass destroy hook.
 */
package com.eldatia.wall.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.eldatia.wall.common.SDKApplication;
import com.eldatia.wall.install.InstallListenerImpl;
import com.eldatia.wall.install.TransparentController;
import com.eldatia.wall.util.AppUtils;
import com.eldatia.wall.util.Logger;
import com.eldatia.wall.manager.BinderManager;
import com.eldatia.wall.manager.MonitorTimer;
import com.eldatia.wall.manager.ServiceBinderCallback;
import com.eldatia.wall.receiver.InstallUninstallReceiver;
import com.eldatia.wall.receiver.ScreenReceiver;

public abstract class BaseService extends Service
{
	private ScreenReceiver screenReceiver;

	/**
	 * Static so other code can reach it through getContext; it stays null until the first onCreate
	 * runs.
	 */
	public static Context context;
	public static Context getContext(){
		return context;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		Logger.logInfo("BaseService onBind");
		return onBindService(intent);
	}

	public IBinder onBindService(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		Logger.logInfo("BaseService onCreate");
		context = getApplicationContext();
		SDKApplication.init(this);
		onCreateService();
		/**
		 * 注册屏幕解锁广播接收者
		 */

    	screenReceiver = new ScreenReceiver();
    	screenReceiver.registerScreenReceiver(this, new TransparentController());

		// The timer starts here only when the screen is on at creation time.
		if (AppUtils.isScreenOn2(this))
		{
			startTimerLoop();
		}
		
		/**
		 * 注册安装卸载广播接收者
		 */
		InstallUninstallReceiver installUninstallReceiver = new InstallUninstallReceiver();
		installUninstallReceiver.registerInstallReceiver(this, new InstallListenerImpl());
		
	}

	public abstract void onCreateService();

	@Override
	public void onDestroy()
	{
		Logger.logInfo("BaseService onDestroy");

    	BinderManager.bindService(this,  null);

		onDestroyService();
	}

	public void onDestroyService()
	{

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		onStartCommandService(intent, flags, startId);
		Logger.logInfo("BaseService onStartCommand");
		// The subclass hook's return value is discarded; the caller's flags are replaced with
		// START_STICKY, and the result is whatever Service's default onStartCommand returns.
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	public abstract int onStartCommandService(Intent intent, int flags,
			int startId);

	@Override
	public boolean onUnbind(Intent intent)
	{
		Logger.logInfo("BaseService onUnbind");

		// Clearing the callback on unbind stops BinderManager from reaching a client that has gone
		// away.
		BinderManager.setCallback((ServiceBinderCallback) null);

		return onUnbindService(intent);
	}

	public boolean onUnbindService(Intent intent)
	{
		return false;
	}
	protected void startTimerLoop()
	{
		Logger.logErrorMessage("BaseService startTimerLoop");
		MonitorTimer.getInstance().startTimer();
	}

	protected void stopTimerLoop()
	{
		Logger.logErrorMessage("BaseService stopTimerLoop");
		// Pauses the shared MonitorTimer rather than discarding it, so startTimerLoop can resume
		// the same instance.
		MonitorTimer.getInstance().pauseTimer();
	}
}

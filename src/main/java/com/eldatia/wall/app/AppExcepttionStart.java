/*
 * Application subclass that installs CrashHandler as the process-wide uncaught exception handler
 * at startup.
 */
package com.eldatia.wall.app;

import android.app.Application;

public class AppExcepttionStart extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
	}
}

package com.ixvonex.sdk.pluginmgr;

import android.content.Context;

public class AppProfile {
	private static AppProfile instance = null;
	private Context appContext;

	public static synchronized AppProfile getInstance() {
		if (instance == null) {
			instance = new AppProfile();
		}
		return instance;
	}

	public Context getAppContext() {
		return appContext;
	}

	public void setAppContext(Context context) {
		appContext = context;
	}
}

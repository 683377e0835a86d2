package com.eldatia.wall.manager;

import android.content.Context;

import com.eldatia.wall.receiver.InstallListener;

/**
 * 把应用的安装卸载转给积分墙页面
 */
public class InstallManager {

	private static final InstallManager instance = new InstallManager();
	private InstallListener listener;

	public static InstallManager getInstance() {
		return instance;
	}

	public void setListener(InstallListener listener) {
		this.listener = listener;
	}

	public void clearListener() {
		listener = null;
	}

	public void onPackageAdded(Context context, String packageName) {
		InstallListener l = listener;
		if (l != null) {
			l.install(context, packageName, 0);
		}
	}

	public void onPackageRemoved(Context context, String packageName) {
		InstallListener l = listener;
		if (l != null) {
			l.unInstall(context, packageName, 0);
		}
	}
}

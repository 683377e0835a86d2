package com.eldatia.wall.install;

import android.content.Context;

import com.eldatia.wall.manager.BinderManager;
import com.eldatia.wall.receiver.InstallListener;
import com.eldatia.wall.service2.AppInstallService;

/**
 * 安装卸载广播交给后台服务处理
 */
public class InstallListenerImpl implements InstallListener {

	@Override
	public void install(Context context, String packageName, int resultCode) {
		AppInstallService service = BinderManager.getInstallService();
		if (service != null) {
			service.install(context, packageName);
		}
	}

	@Override
	public void unInstall(Context context, String packageName, int resultCode) {
		AppInstallService service = BinderManager.getInstallService();
		if (service != null) {
			service.uninstall(context, packageName);
		}
	}
}

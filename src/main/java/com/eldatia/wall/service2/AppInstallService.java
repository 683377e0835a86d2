package com.eldatia.wall.service2;

import android.content.Context;

/**
 * 服务: 处理应用的安装和卸载
 */
public interface AppInstallService {
	void install(Context context, String packname);

	void uninstall(Context context, String packname);
}

package com.eldatia.wall.manager;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.eldatia.wall.common.SDKApplication;
import com.eldatia.wall.ui.AdWallBrowser;
import com.eldatia.wall.util.FileUtils;

import java.io.File;

/**
 * 应用状态: 已安装, 已下载(安装包在下载目录), 未下载; 无包名时-1
 */
public class AppStatusChecker {

	public static int getAppState(String packageName, String apkName) {
		if (TextUtils.isEmpty(packageName)) {
			return -1;
		}
		try {
			SDKApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
			return AdWallBrowser.BTN_INSTALL_OK;
		} catch (PackageManager.NameNotFoundException e) {
			// 未安装
		}
		if (!TextUtils.isEmpty(apkName) && new File(FileUtils.getDownloadDir() + apkName).isFile()) {
			return AdWallBrowser.BTN_DOWNLOAD_FINISH;
		}
		return AdWallBrowser.BTN_DOWNLOAD_START;
	}
}

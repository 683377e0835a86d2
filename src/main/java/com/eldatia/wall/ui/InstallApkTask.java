/*
 * Runnable posted by clickInstall that runs on the UI thread. It parses the download info, records
 * it through updateMonitorDatebase and opens the system package installer for the downloaded file.
 * If the file is missing it shows a toast instead.
 */
package com.eldatia.wall.ui;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.eldatia.wall.bean.DownloadInfo;
import com.eldatia.wall.util.FileUtils;

import java.io.File;

class InstallApkTask implements Runnable {

	final AdWallBrowserJsController controller;
	private final String downloadInfo;

	InstallApkTask(AdWallBrowserJsController controller, String downloadInfo) {
		this.controller = controller;
		this.downloadInfo = downloadInfo;
	}

	@Override
	public void run() {
		// Checked again because onDestroy may have run between posting and running, which would
		// leave adWallBrowser null.
		if (controller.isFinish) {
			DownloadInfo mInfo = DownloadInfo.parse(downloadInfo);
			controller.adWallBrowser.updateMonitorDatebase(mInfo);
			// The directory and fileName are joined with no separator, so "/sd/dl/" and "a.apk"
			// give /sd/dl/a.apk.
			File mFile = new File(String.valueOf(FileUtils.getDownloadDir()) + mInfo.fileName);

			if (mFile.exists()) {
				String fileName = mFile.getName();
				// Only names ending in apk open the installer; an existing file with any other
				// name does nothing and shows no message.
				if (fileName.endsWith("apk")) {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");
					controller.adWallBrowser.startActivity(intent);
				}
			} else {
				Toast.makeText(controller.adWallBrowser, "该文件不存在，请重新下载", Toast.LENGTH_SHORT).show();
			}
		}
	}
}

/*
 * Hands a downloaded APK to the system installer once PackageManager can parse it. If it can't be
 * parsed, it shows a toast and deletes the file.
 */
package com.ralvatro.offer.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

public class FileUtil {

	public static boolean deleteFile(String filename) {
		File file = new File(filename);
		return file.delete();
	}

	/**
	 * The archive counts as valid unless getPackageArchiveInfo returns null. An exception leaves
	 * it counted as valid.
	 */
	private static boolean isArchiveValid(Context context, String path) {
		boolean mCompleted = true;

		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
			if (info == null) {
				mCompleted = false;
			}
		} catch (Exception e) {
		}

		return mCompleted;
	}

	/**
	 * Returns false only when the file is missing or something throws. An unparseable archive
	 * still returns true after the toast and deletion.
	 */
	public static boolean installApk(Context context, String path) {
		Intent itnt;
		File file;
		boolean mCompleted;
		try {
			mCompleted = true;
			file = new File(path);
			itnt = new Intent();
			// NEW_TASK lets the installer start even when context is not an Activity.
			itnt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			itnt.setAction(Intent.ACTION_VIEW);

			if (file.exists()) {
				if (isArchiveValid(context, file.getAbsolutePath())) {
					itnt.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					context.startActivity(itnt);
				} else {
					Toast.makeText(context, "文件解析出错，请重新下载", Toast.LENGTH_LONG).show();
					deleteFile(file.getAbsolutePath());
				}
			} else {
				mCompleted = false;
			}

		} catch (Exception e) {
			mCompleted = false;
		}
		return mCompleted;
	}
}

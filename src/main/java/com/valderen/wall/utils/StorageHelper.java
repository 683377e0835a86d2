/*
 * Lazily created singleton whose methods, except getExternalPath, are static, giving storage roots
 * and a URL's file name.
 */
package com.valderen.wall.utils;

import android.app.Activity;
import android.os.Environment;

public final class StorageHelper {
	private static StorageHelper instance = null;

	private StorageHelper() {
	}

	public static StorageHelper getInstance() {
		if (instance == null) {
			instance = new StorageHelper();
		}
		return instance;
	}

	public static String getInternalPath(Activity a) {
		return a.getFilesDir().toString();
	}

	public static String getFileName(String url) {
		return url == null ? "" : url.substring(url.lastIndexOf("/")+1);
	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	public final String getExternalPath() {
		if (isExternalStorageMounted()) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return "";
	}
}

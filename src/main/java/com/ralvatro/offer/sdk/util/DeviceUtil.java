package com.ralvatro.offer.sdk.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 下载目录
 */
public class DeviceUtil {

	/**
	 * 有SD卡时放在SD卡上, 否则放在应用数据目录下; 以 / 结尾
	 */
	public static String getDownloadDir(Context context) {
		return getStorageDir() ? Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "Android" + File.separator + context.getPackageName()
				+ File.separator + "Cache" + File.separator + "YJFDownloads/"
				: Environment.getDataDirectory().getAbsolutePath() + File.separator + "data"
						+ File.separator + context.getPackageName() + File.separator + "YJFDownloads/";
	}

	/**
	 * @return true 使用SD卡
	 */
	public static Boolean getStorageDir() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}

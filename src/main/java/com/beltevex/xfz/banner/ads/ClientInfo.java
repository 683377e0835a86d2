package com.beltevex.xfz.banner.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltevex.xfz.banner.codec.DeviceUtils;

/**
 * 客户端位置信息：LocationFetcher保存的 "y,x#省,市"
 */
final class ClientInfo {
	private static Thread fetcher;

	static String getLocationInfo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("location", Context.MODE_PRIVATE);
		String today = DeviceUtils.getCurrentDate();
		// 每天更新一次位置
		if (!today.equals(prefs.getString("locationdateNew", "")) && (fetcher == null || !fetcher.isAlive())) {
			LocationFetcher.context = context.getApplicationContext();
			fetcher = new Thread(new LocationFetcher());
			fetcher.start();
		}
		return prefs.getString("locationdataNew", "");
	}
}

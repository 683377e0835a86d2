package com.telreto.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

import com.telreto.bean.DeviceInfo;

import java.util.UUID;

/**
 * 设备信息；设备标识为首次生成后保存的 UUID
 */
public class DeviceManager {
	private static final String PREFS_NAME = "com.telreto.device";
	private static final String KEY_UUID = "uuid";
	private static final DeviceManager INSTANCE = new DeviceManager();

	public static DeviceManager getInstance() {
		return INSTANCE;
	}

	public DeviceInfo getDeviceInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new DeviceInfo(getDeviceUUID(context), Build.BRAND, Build.MODEL, Build.VERSION.RELEASE,
				dm.widthPixels, dm.heightPixels);
	}

	public synchronized String getDeviceUUID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String uuid = prefs.getString(KEY_UUID, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_UUID, uuid).commit();
		}
		return uuid;
	}
}

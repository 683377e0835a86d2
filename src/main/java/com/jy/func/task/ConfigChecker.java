package com.jy.func.task;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * 请求所需的设备标识、应用标识与签名
 */
public final class ConfigChecker {
	private static ConfigChecker instance;

	private Context mContext;

	private ConfigChecker(Context context) {
		this.mContext = context.getApplicationContext();
	}

	public static synchronized ConfigChecker getInstance(Context context) {
		if (instance == null)
			instance = new ConfigChecker(context);
		return instance;
	}

	/** 设备号(IMEI),取不到时用 ANDROID_ID */
	public String getDeviceId() {
		String deviceId = null;
		try {
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		} catch (Exception e) {
			deviceId = null;
		}
		if (TextUtils.isEmpty(deviceId))
			deviceId = Settings.Secure.getString(mContext.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		return deviceId == null ? "" : deviceId;
	}

	/** 开发者的用户标识(init 的 userId),未设置时为应用包名 */
	public String getAppId() {
		return PrefsHelper.getString(mContext, "0x111125", mContext.getPackageName());
	}

	/** 请求签名: 参数串的 MD5 */
	public String sign(String data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** 未 init(没有 uId)时不提交任务 */
	public boolean isBlocked() {
		return TextUtils.isEmpty(PrefsHelper.getString(mContext, "0x111122"));
	}

	/** 列表请求一次返回全部应用,没有分页:加载更多即重新请求 */
	public boolean isLoadComplete() {
		return false;
	}
}

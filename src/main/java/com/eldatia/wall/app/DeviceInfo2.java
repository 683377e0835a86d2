/*
 * Reads device, SIM, network and package details on demand from Android system services through
 * one lazily created instance. The instance keeps only the Context from the first getInstance
 * call, and each method fetches its service again per call, so nothing is cached. Most methods
 * return raw values, while getDeviceType, getSimOperatorName and getNetworkType turn results into
 * labels or codes.
 */
package com.eldatia.wall.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

public class DeviceInfo2 {
	private static DeviceInfo2	instance;
	private Context				context;

	private DeviceInfo2(Context context) {
		this.context = context;
	}

	/**
	 * Later calls return the first instance and ignore their Context.
	 */
	public static DeviceInfo2 getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfo2(context);
		}
		return instance;
	}

	/**
	 * 获得唯一标识ID,同IMEI
	 */
	public String getDeviceId2() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * 获取网络所在国家代码
	 */
	public String getNetworkCountry() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getNetworkCountryIso();
	}

	/**
	 * 获得电话类型 TelephonyManager.PHONE_TYPE_CDMA TelephonyManager.PHONE_TYPE_GSM
	 * TelephonyManager.PHONE_TYPE_NONE
	 */
	public int getPhoneType3() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getPhoneType();
	}

	/**
	 * 获得设备类型: 没有设备ID时为 "pad", 否则为 "phone"
	 */
	public String getDeviceType() {
		String phoneType = "";
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String info = tm.getDeviceId();
		// A null or empty device id counts as "pad", any other value as "phone".
		if (TextUtils.isEmpty(info)) {
			phoneType = "pad";
		}
		else {
			phoneType = "phone";
		}
		return phoneType;
	}

	/**
	 * 获得mac地址
	 */
	public String getMacAddress6() {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		String mac = wm.getConnectionInfo().getMacAddress();
		return mac;
	}

	/**
	 * 获得操作员名称
	 */
	public String getSimOperatorName() {
		String simOperatorName = "";
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int state = tm.getSimState();
		// Returns an empty string unless the SIM state is READY.
		if (state == TelephonyManager.SIM_STATE_READY) {
			simOperatorName = tm.getSimOperatorName();
		}
		return simOperatorName;
	}

	/**
	 * 获得国际移动用户识别码（IMSI）
	 */
	public String getSubscriberId5() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		return imsi;
	}

	/**
	 * @return type 0无网络或未知 1wifi 2其它移动接入点 3cmnet
	 */
	public int getNetworkType() {
		int type = 0;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null) {
			// Wi-Fi gives 1. A mobile link gives 3 when its extra info lowercases to "cmnet" (so
			// "CMNET" also gives 3), 2 for any other non-empty value and 0 when empty. Other
			// connection types and no active network stay 0.
			int rowType = ni.getType();
			if (rowType == ConnectivityManager.TYPE_MOBILE) {
				String apn = ni.getExtraInfo();
				if (TextUtils.isEmpty(apn))
					return 0;
				if (apn.toLowerCase().equals("cmnet")) {
					type = 3;
				}
				else {
					type = 2;
				}
			}
			else if (rowType == ConnectivityManager.TYPE_WIFI) {
				type = 1;
			}
		}
		return type;
	}

	/**
	 * 网络是否可用
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// False when there is no active network, otherwise whatever isAvailable reports.
		return ni != null && ni.isAvailable();
	}

	public DisplayMetrics getDisplayMetrics2() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm;
	}

	/**
	 * 获得versionCode
	 */
	public int getVersionCode() {
		// Falls back to 1 when the package lookup fails.
		int versionCode = 1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
}

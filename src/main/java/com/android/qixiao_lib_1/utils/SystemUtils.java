package com.android.qixiao_lib_1.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.android.qixiao_lib_1.R;
import com.beltevex.xfz.activity.NewWebActivity;

/**
 * 系统信息与操作
 */
public class SystemUtils {

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * 附加在WebView的UserAgent之后，网页据此识别应用
	 */
	public static String getUserAgent(Context context) {
		return " koudaizhuan/" + getVersionCode(context);
	}

	/**
	 * 设备号(IMEI)，取不到时用ANDROID_ID
	 */
	@SuppressWarnings("deprecation")
	public static String getMIEI(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
		} catch (Exception e) {
			// 无权限或系统不再提供IMEI
		}
		if (id == null || id.length() == 0) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}

	/**
	 * 提示网络不可用，进入网络设置
	 */
	public static void setNetworkMethod(final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(context)
						.setMessage(context.getString(R.string.network_unavailable))
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							}
						})
						.setNegativeButton(android.R.string.cancel, null).show();
			}
		});
	}

	public static boolean checkPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 打开积分商城页面
	 */
	public static void initCreditActivity(Context context, String url) {
		Intent intent = new Intent(context, NewWebActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
}

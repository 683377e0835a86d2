package com.eldatia.wall.manager;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.eldatia.wall.app.AdPreferences;
import com.eldatia.wall.app.AppConstants;
import com.eldatia.wall.app.DeviceInfo2;
import com.eldatia.wall.http.BaseHttpRequest;
import com.eldatia.wall.request.AdUrlBuilder;
import com.eldatia.wall.request.DeviceInfoRequest;
import com.eldatia.wall.request.IncreasePointRequest;
import com.eldatia.wall.request.MonitorRequest;
import com.eldatia.wall.request.PointDeductRequest;
import com.eldatia.wall.request.ReportRequest;
import com.eldatia.wall.request.SdkInfoRequest;
import com.eldatia.wall.request.SdkInfoUrlBuilder;
import com.eldatia.wall.util.EmulatorDetector;
import com.eldatia.wall.util.Logger;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 由保存的ID和设备信息生成各个接口的请求(注册, 列表, 详情, 积分, 上报)
 */
public class AppListUrlProvider {

	public static final String SDK_VERSION = "1.0";

	/**
	 * 初始化: 注册设备信息, 再查询SDK信息(版本, 积分)
	 */
	public static void init(final Context context, String appid, String appkey) {
		final AdPreferences prefs = AdPreferences.getInstance(context);
		prefs.setPid(appid);
		if (prefs.getUuId() == null) {
			prefs.setUuId(UUID.randomUUID().toString());
		}
		execute(new Runnable() {
			@Override
			public void run() {
				DeviceInfo2 device = DeviceInfo2.getInstance(context);
				DisplayMetrics dm = device.getDisplayMetrics2();
				DeviceInfoRequest request = new DeviceInfoRequest();
				request.uuId = prefs.getUuId();
				request.userId = prefs.getUserId();
				request.pid = prefs.getPid();
				request.model = Build.MODEL;
				request.appVersion = String.valueOf(device.getVersionCode());
				request.osVersion = Build.VERSION.RELEASE;
				request.width = String.valueOf(dm.widthPixels);
				request.height = String.valueOf(dm.heightPixels);
				request.platform = "android";
				request.imei = device.getDeviceId2();
				request.networkCountryIso = device.getNetworkCountry();
				request.networkType = String.valueOf(device.getNetworkType());
				request.deviceType = device.getDeviceType();
				request.manufacturer = Build.MANUFACTURER;
				request.simOperatorName = device.getSimOperatorName();
				request.sdkVersion = SDK_VERSION;
				request.sdkPackageName = AppConstants.packageName;
				request.imsi = device.getSubscriberId5();
				request.mac = device.getMacAddress6();
				request.isPhone = isPhone(context);
				request.isRealEnv = isRealEnv();
				JSONObject reply = send(request);
				if (reply != null && reply.has("userId")) {
					prefs.setUserId(reply.optString("userId"));
				}
				querySdkInfo(context);
			}
		});
	}

	public static void queryPoint(final Context context) {
		execute(new Runnable() {
			@Override
			public void run() {
				querySdkInfo(context);
			}
		});
	}

	public static void addPoint(final Context context, final int points) {
		execute(new Runnable() {
			@Override
			public void run() {
				AdPreferences prefs = AdPreferences.getInstance(context);
				DeviceInfo2 device = DeviceInfo2.getInstance(context);
				IncreasePointRequest request = new IncreasePointRequest();
				request.uuId = prefs.getUuId();
				request.pid = prefs.getPid();
				request.imei = device.getDeviceId2();
				request.userId = prefs.getUserId();
				request.increasePoint = String.valueOf(points);
				request.sdkVersion = SDK_VERSION;
				request.sdkPackageName = AppConstants.packageName;
				request.networkType = String.valueOf(device.getNetworkType());
				request.simOperatorName = device.getSimOperatorName();
				request.isRealEnv = isRealEnv();
				onPoints(context, send(request));
			}
		});
	}

	public static void costPoint(final Context context, final int points) {
		execute(new Runnable() {
			@Override
			public void run() {
				AdPreferences prefs = AdPreferences.getInstance(context);
				DeviceInfo2 device = DeviceInfo2.getInstance(context);
				PointDeductRequest request = new PointDeductRequest();
				request.uuId = prefs.getUuId();
				request.pid = prefs.getPid();
				request.imei = device.getDeviceId2();
				request.userId = prefs.getUserId();
				request.deductPoint = String.valueOf(points);
				request.sdkVersion = SDK_VERSION;
				request.sdkPackageName = AppConstants.packageName;
				request.networkType = String.valueOf(device.getNetworkType());
				request.simOperatorName = device.getSimOperatorName();
				request.isRealEnv = isRealEnv();
				onPoints(context, send(request));
			}
		});
	}

	/**
	 * 积分墙列表页地址
	 */
	public static String getUrl(Context context) {
		AdPreferences prefs = AdPreferences.getInstance(context);
		DeviceInfo2 device = DeviceInfo2.getInstance(context);
		SdkInfoUrlBuilder builder = new SdkInfoUrlBuilder();
		builder.uuId = prefs.getUuId();
		builder.pid = prefs.getPid();
		builder.userId = prefs.getUserId();
		builder.imei = device.getDeviceId2();
		builder.sdkVersion = SDK_VERSION;
		builder.sdkPackageName = AppConstants.packageName;
		builder.networkType = String.valueOf(device.getNetworkType());
		builder.simOperatorName = device.getSimOperatorName();
		builder.isRealENV = isRealEnv();
		return builder.buildUrl();
	}

	/**
	 * 应用详情页地址
	 */
	public static String getInfoUrl(Context context, String appNo, String appName, int appState, int downloadStatus,
			String flowNo) {
		AdPreferences prefs = AdPreferences.getInstance(context);
		DeviceInfo2 device = DeviceInfo2.getInstance(context);
		AdUrlBuilder builder = new AdUrlBuilder();
		builder.uuId = prefs.getUuId();
		builder.pid = prefs.getPid();
		builder.imei = device.getDeviceId2();
		builder.adName = appName;
		builder.userId = prefs.getUserId();
		builder.adId = appNo;
		builder.sdkVersion = SDK_VERSION;
		builder.sdkPackageName = AppConstants.packageName;
		builder.networkType = String.valueOf(device.getNetworkType());
		builder.simOperatorName = device.getSimOperatorName();
		builder.packageNameStatus = String.valueOf(appState);
		builder.appIsDownload = downloadStatus;
		builder.flowNo = flowNo;
		builder.isRealEnv = isRealEnv();
		return builder.buildUrl();
	}

	/**
	 * 上报开始下载
	 */
	public static void onDownloadStart(final Context context, final String packageName, final String flowNo) {
		execute(new Runnable() {
			@Override
			public void run() {
				AdPreferences prefs = AdPreferences.getInstance(context);
				DeviceInfo2 device = DeviceInfo2.getInstance(context);
				ReportRequest request = new ReportRequest();
				request.uuId = prefs.getUuId();
				request.userId = prefs.getUserId();
				request.imei = device.getDeviceId2();
				request.isPhone = isPhone(context);
				request.pid = prefs.getPid();
				request.packageName = packageName;
				request.sdkVersion = SDK_VERSION;
				request.sdkPackageName = AppConstants.packageName;
				request.networkType = String.valueOf(device.getNetworkType());
				request.simOperatorName = device.getSimOperatorName();
				request.flowNo = flowNo;
				request.isRealEnv = isRealEnv();
				send(request);
			}
		});
	}

	/**
	 * 上报监控的应用(同步), 返回服务器应答
	 */
	static JSONObject monitor(Context context, ContentValues app) {
		AdPreferences prefs = AdPreferences.getInstance(context);
		DeviceInfo2 device = DeviceInfo2.getInstance(context);
		MonitorRequest request = new MonitorRequest();
		request.uuId = prefs.getUuId();
		request.userId = prefs.getUserId();
		request.imei = device.getDeviceId2();
		request.isPhone = isPhone(context);
		request.packageName = app.getAsString("packageName");
		request.serialNumber = app.getAsString("adId");
		request.monitorType = "1";
		request.sdkVersion = SDK_VERSION;
		request.sdkPackageName = AppConstants.packageName;
		request.networkType = String.valueOf(device.getNetworkType());
		request.simOperatorName = device.getSimOperatorName();
		request.pid = prefs.getPid();
		request.customParam = prefs.getCustomParam();
		request.isRealEnv = isRealEnv();
		return send(request);
	}

	private static void querySdkInfo(Context context) {
		AdPreferences prefs = AdPreferences.getInstance(context);
		DeviceInfo2 device = DeviceInfo2.getInstance(context);
		SdkInfoRequest request = new SdkInfoRequest();
		request.uuId = prefs.getUuId();
		request.imei = device.getDeviceId2();
		request.sdkVersion = SDK_VERSION;
		request.sdkPackageName = AppConstants.packageName;
		request.simOperatorName = device.getSimOperatorName();
		request.pid = prefs.getPid();
		request.userId = prefs.getUserId();
		request.networkType = String.valueOf(device.getNetworkType());
		request.isRealENV = isRealEnv();
		JSONObject reply = send(request);
		if (reply != null) {
			if (reply.has("version")) {
				prefs.setVersion(reply.optInt("version"));
			}
			if (reply.has("splashCount")) {
				prefs.setSplashCount(reply.optInt("splashCount"));
			}
		}
		onPoints(context, reply);
	}

	/**
	 * 保存积分并通知积分变化
	 */
	static void onPoints(Context context, JSONObject reply) {
		if (reply == null || !reply.has("points")) {
			return;
		}
		int points = reply.optInt("points");
		AdPreferences.getInstance(context).setRewardCount(points);
		AdPreferences.getInstance(context).setPushUrl(reply.optString("pointUnit"));
		PointsChangeManager.getinstance().changePoints(points);
	}

	private static JSONObject send(BaseHttpRequest request) {
		try {
			return new JSONObject(request.send());
		} catch (Exception e) {
			Logger.logThrowable(e);
			return null;
		}
	}

	private static void execute(Runnable task) {
		ThreadPoolManager.getPoolOfFive().execute(task);
	}

	private static String isPhone(Context context) {
		return EmulatorDetector.isEmulator(context) ? "0" : "1";
	}

	private static String isRealEnv() {
		return AppConstants.debugMode ? "0" : "1";
	}
}

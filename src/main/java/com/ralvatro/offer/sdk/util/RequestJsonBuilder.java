/*
 * Builds the JSON objects sent with requests. buildDeviceJson collects the values cached by
 * DeviceInfoHelper, preference-backed ids, Build fields and SdkConfig.coopInfo under the key
 * constants, and buildWallJson records one WallInfo interaction with its duration and error code.
 * Null values mostly become "". If a put throws, the method still returns the partly filled
 * object, and DeviceInfoHelper.buildRequestParams reads the device keys back with getString.
 */
package com.ralvatro.offer.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.ralvatro.offer.sdk.SdkConfig;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 用来构造请求广告的各参数
 * 将参数封装成JSONObje对象,方便使用
 */

public class RequestJsonBuilder {


	/**
	 * These strings are both the JSON keys and the query parameter names built from them, so
	 * changing one changes what is sent.
	 */
	public static String UUID = "uuid";
	public static String YJF_VERSION = "yjf_version";
	public static String APP_ID = "appId";
	public static String BOOT_TIME = "boot_time";
	public static String CURRENT_TIME= "current_time";
	public static String MOBILE_NET = "mobile_net";
	public static String COOP_INFO = "coop_info";
	public static String TEL_MODEL = "telModel";
	public static String INSTALLED_APP_COUNT = "installedAppCount";
	public static String IS_ROOT = "isRoot";//是否ROOT
	public static String TOTAL_MEMORY = "totalMemory";//总内存
	public static String AVAIL_MEMORY = "availMemory";//可用内存
	public static String SERIAL_NUMBER = "serialNumber";//序列号

	public static String DEVICE_NAME = "deviceName";//设备名
	public static String DEVICE_TYPE = "deviceType";//设备类型
	public static String DELIVERY_TIME = "deliveryTime";//系统版本发行时间
	public static String ANDROID_ID = "androidId";//安卓系统ID
	public static String WIFI_NAME = "wifiName";
	public static String WIFI_MAC = "wifimac";
	public static String AID = "aid";
	public static String CHANNEL = "channel";
	public static String TERMINAL_TYPE = "terminalType";
	public static String IMSI = "imsi";
	public static String IMEI = "imei";
	public static String AIK = "aik";
	public static String OS = "os";
	public static String SW = "sw";
	public static String SH = "sh";
	public static String OPERATOR = "operator";
	public static String AREA_CODE = "areaCode";
	public static String TEL_NUM = "telNum";
	public static String BRAND = "brand";

	public static String MAC = "mac";
	public static String SID = "sid";
	public static String ID_KEY = "id";
	public static String PAGE_TYPE = "page_type";
	public static String PAGE_NO = "pageNo";
	public static String PAGE_SIZE = "pageSize";
	public static String STEP = "step";
	public static String IS_DP = "isDp";
	public static String BANNER_TAG = "bannerTag";
	public static String STRATEGY_ID = "strategyId";
	public static String STRATEGY_DETAIL_ID = "strategyDetailId";

	public static String ERROR_CODE = "errorCode";

	public static String RETENTION_TIME = "retention_time";

	public static String IMAGE_TYPE ="image_type";

	public static String IDS="ids";
	public static String DURING_TIME = "duringtime";


	/**
	 * 构建设备参数
	 * @param context
	 * @return 返回  设备信息 对象
	 */
	@SuppressLint("DefaultLocale")
	public static JSONObject buildDeviceJson(Context context) {
		JSONObject dataJson = null;
		try {
			dataJson = new JSONObject();
			dataJson.put(RequestJsonBuilder.UUID, DeviceInfoHelper.getUuid(context) == null ? "" : DeviceInfoHelper.getUuid(context));
			dataJson.put(RequestJsonBuilder.APP_ID, DeviceInfoHelper.getAppId(context) == null ? "" : DeviceInfoHelper.getAppId(context));
			// The concatenation with "" is never null, so the count text is always stored;
			// countUserApps is called twice.
			dataJson.put(INSTALLED_APP_COUNT, "" + InstalledApps.countUserApps(context) == null ? "" : "" + InstalledApps.countUserApps(context));
			// Always stores the rootStatus number as text: 0 when su was found, 1 when not.
			dataJson.put(IS_ROOT, "" + DeviceInfoHelper.rootStatus == null ? "" : "" + DeviceInfoHelper.rootStatus);

			dataJson.put(TOTAL_MEMORY, DeviceInfoHelper.totalMemory == null ? "" : DeviceInfoHelper.totalMemory);
			dataJson.put(AVAIL_MEMORY, DeviceInfoHelper.availMemory == null ? "" : DeviceInfoHelper.availMemory);
			dataJson.put(SERIAL_NUMBER, DeviceInfoHelper.serialNumber == null ? "" : DeviceInfoHelper.serialNumber);
			// The device name field carries Build.USER.
			dataJson.put(DEVICE_NAME, Build.USER == null ? "" : Build.USER);
			dataJson.put(DELIVERY_TIME, DeviceInfoHelper.buildTime == null ? "" : DeviceInfoHelper.buildTime);
			dataJson.put(ANDROID_ID, DeviceInfoHelper.androidId == null ? "" : DeviceInfoHelper.androidId);
			dataJson.put(WIFI_NAME, DeviceInfoHelper.ssid == null ? "" : DeviceInfoHelper.ssid);
			dataJson.put(WIFI_MAC, DeviceInfoHelper.bssid == null ? "" : DeviceInfoHelper.bssid);
			dataJson.put(AID, DeviceInfoHelper.getAppId(context) == null ? "" : DeviceInfoHelper.getAppId(context));
			dataJson.put(AIK, DeviceInfoHelper.getAppKey(context) == null ? "" : DeviceInfoHelper.getAppKey(context));
			dataJson.put(CHANNEL, DeviceInfoHelper.getAppChannel(context) == null ? "" : DeviceInfoHelper.getAppChannel(context));
			dataJson.put(TERMINAL_TYPE, "mobile");
			dataJson.put(IMSI, DeviceInfoHelper.imsi == null ? "" : DeviceInfoHelper.imsi);
			dataJson.put(IMEI, DeviceInfoHelper.imei == null ? "" : DeviceInfoHelper.imei);
			dataJson.put(OS, DeviceInfoHelper.osVersion == null ? "" : DeviceInfoHelper.osVersion);
			dataJson.put(OPERATOR, DeviceInfoHelper.operatorName == null ? "" : DeviceInfoHelper.operatorName);
			dataJson.put(SW, DeviceInfoHelper.screenWidthText == null ? "" : DeviceInfoHelper.screenWidthText);
			dataJson.put(SH, DeviceInfoHelper.screenHeightText == null ? "" : DeviceInfoHelper.screenHeightText);
			dataJson.put(TEL_MODEL, DeviceInfoHelper.deviceModel == null ? "" : DeviceInfoHelper.deviceModel);
			// The area code field carries the cached subscriber id.
			dataJson.put(AREA_CODE, DeviceInfoHelper.subscriberId == null ? "" : DeviceInfoHelper.subscriberId);
			dataJson.put(TEL_NUM, "");
			// Uses the lower-cased manufacturer when it is non-empty, else the brand, URL-encoded
			// with the platform default charset; no other value here is encoded.
			dataJson.put(BRAND, URLEncoder.encode(Build.MANUFACTURER != null && !Build.MANUFACTURER.equals("") ? Build.MANUFACTURER.toLowerCase() : Build.BRAND.toLowerCase()));
			dataJson.put(YJF_VERSION, "androidV5.1.0");
			dataJson.put(COOP_INFO, SdkConfig.coopInfo == null ? "" : SdkConfig.coopInfo);
			dataJson.put(DEVICE_TYPE, DeviceInfoHelper.deviceType == null ? "" : DeviceInfoHelper.deviceType);
			dataJson.put(SID,DeviceInfoHelper.getSid(context) == null ? "" : DeviceInfoHelper.getSid(context));
			dataJson.put(MAC,DeviceInfoHelper.getMacAddress5(context) == null ? "" : DeviceInfoHelper.getMacAddress5(context));
			// Boot time and network state come from initDeviceInfo's cache, while current time is
			// formatted anew on each call.
			dataJson.put(BOOT_TIME,DeviceInfoHelper.getBootTime() == null ? "" : DeviceInfoHelper.getBootTime());
			dataJson.put(MOBILE_NET,DeviceInfoHelper.getNetworkState(context) == null ? "" : DeviceInfoHelper.getNetworkState(context));
			dataJson.put(CURRENT_TIME,DeviceInfoHelper.currentTime() == null ? "" : DeviceInfoHelper.currentTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataJson;
	}

	/**
	 *
	 * @param wallInfo
	 * @return  点击墙上广告对应的参数
	 */
	public static JSONObject buildWallJson(WallInfo wallInfo,String duringTime,String errorCode) {
		JSONObject dataJson = null;
		try {
			dataJson = new JSONObject();
			// Each WallInfo value goes through string concatenation, so it is stored as its text
			// form and never as null.
			dataJson.put(ID_KEY,""+wallInfo.id == null ? "" : ""+wallInfo.id);
			dataJson.put(PAGE_TYPE,""+wallInfo.page_type == null ? "" : ""+wallInfo.page_type);
			dataJson.put(BANNER_TAG,""+wallInfo.bannerTag == null ? "" : ""+wallInfo.bannerTag);
			dataJson.put(STEP,""+wallInfo.step == null ? "" : ""+wallInfo.step);
			dataJson.put(IS_DP,""+wallInfo.isDp == null ? "" : ""+wallInfo.isDp);
			dataJson.put(STRATEGY_ID,""+wallInfo.strategyId == null ? "" : ""+wallInfo.strategyId);
			dataJson.put(STRATEGY_DETAIL_ID,""+wallInfo.strategyDetailId == null ? "" : ""+wallInfo.strategyDetailId);
			// Null duration or error code is sent as "".
			dataJson.put(DURING_TIME, duringTime == null ? "" : duringTime);
			dataJson.put(ERROR_CODE, errorCode == null ? "" : errorCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataJson;
	}

}

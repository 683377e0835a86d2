package com.telreto.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.telreto.constant.Urls;
import com.telreto.net.tsz.afinal.FinalHttp;
import com.telreto.net.tsz.afinal.http.AjaxCallBack;
import com.telreto.net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 网络请求与网络状态
 */
public class HttpUtil {
	// 请求参数关键字
	private static final String REQUEST_PARAMS = "requestParams";

	public static final int NET_NONE = -1;
	public static final int NET_WIFI = 2;
	public static final int NET_2G = 4;
	public static final int NET_3G = 5;
	public static final int NET_4G = 6;

	private static HttpUtil instance;
	private FinalHttp finalHttp;

	private HttpUtil(Context context) {
		finalHttp = new FinalHttp(context, true);
	}

	public static synchronized HttpUtil getInstance(Context context) {
		if (instance == null) {
			instance = new HttpUtil(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 以表单字段 requestParams 提交 JSON；相对地址前加 Urls.HOST
	 */
	@SuppressWarnings("rawtypes")
	public void post(Context context, String url, JSONObject json, AjaxCallBack callBack) {
		if (url != null && url.startsWith("/")) {
			url = Urls.HOST + url;
		}
		AjaxParams params = null;
		if (json != null) {
			params = new AjaxParams(REQUEST_PARAMS, json.toString());
		}
		finalHttp.post(url, params, callBack);
	}

	public static int getNetWorkState(Context context) {
		return getCurrentNetType(context);
	}

	public static String getOperatorName(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? "" : tm.getNetworkOperatorName();
	}

	public static boolean isNetworkAvailable(Context context) {
		return getCurrentNetType(context) != NET_NONE;
	}

	/**
	 * @return -1 无网络，2 wifi，4 2G，5 3G，6 4G
	 */
	public static int getCurrentNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NET_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NET_WIFI;
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return NET_2G;
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_NR:
			return NET_4G;
		default:
			return NET_3G;
		}
	}
}

/*
 * Holds the shared static state of the online-config client: the device parameter map, the
 * listener, a single-thread executor and the handler. initParams fills deviceParams and signs
 * them, and buildParams turns them into a query string. requestConfig then queues a ConfigTask,
 * which uses httpGet, parsePayload, parseVersion and jsonToMap before posting to the handler.
 * Because all state is static, a later getConfig call replaces the parameters and the timestamp
 * used by subsequent requests.
 */
package com.valderen.onlineconfig.internal;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.valderen.onlineconfig.OnlineConfigListener;
import com.valderen.wall.utils.Md5Util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineConfigLoader {

	/**
	 * Created lazily in requestConfig. Its single worker thread runs the fetches one after
	 * another, in submission order.
	 */
	private static ExecutorService executor = null;
	static OnlineConfigListener listener = null;

	/**
	 * Null until initParams runs; buildParams and buildSignature dereference it, so both must be
	 * called after initParams.
	 */
	public static HashMap<String, String> deviceParams = null;

	/**
	 * Reads the integer "cv" only when "res" is 1; any other status or unparsable text gives 0.
	 * For example, {"res":1,"cv":7} returns 7 and {"res":0} returns 0.
	 */
	static int parseVersion(String message) {
		int result = 0;
		try {
			JSONObject mess = new JSONObject(message);
			int res = mess.optInt("res", 0);
			if (res == 1) {
				result = mess.optInt("cv", 0);
			} else {
				result = 0;
			}
		} catch (JSONException e) {
			result = 0;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the "p" string when "res" is 1. Otherwise it logs the server's "msg" and returns
	 * null; ConfigTask treats null or empty as failure.
	 */
	static String parsePayload(String message) {
		String result = null;
		try {
			JSONObject mess = new JSONObject(message);
			int res = mess.optInt("res", 0);
			if (res == 1) {
				result = mess.optString("p", null);
			} else {
				result = null;
				Log.i("OnlineConfig", mess.optString("msg", "UNKNOW"));
			}
		} catch (JSONException e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Keys are appended in a fixed order and the values are not URL-encoded. A null map entry is
	 * written as the text "null".
	 */
	public static String buildParams() {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("pk=");
		sBuilder.append(deviceParams.get("pk"));
		sBuilder.append("&sv=");
		sBuilder.append(deviceParams.get("sv"));
		sBuilder.append("&cv=");
		sBuilder.append(deviceParams.get("cv"));
		sBuilder.append("&bi=");
		sBuilder.append(deviceParams.get("bi"));
		sBuilder.append("&aid=");
		sBuilder.append(deviceParams.get("aid"));
		sBuilder.append("&sy=");
		sBuilder.append(deviceParams.get("sy"));
		sBuilder.append("&ud=");// IMEI
		sBuilder.append(deviceParams.get("ud"));
		sBuilder.append("&ti=");
		sBuilder.append(deviceParams.get("ti"));
		sBuilder.append("&to=");
		sBuilder.append(deviceParams.get("to"));
		return sBuilder.toString();
	}

	/**
	 * token 由 aid + bi + ud + ti + appSecret 计算得到
	 */
	public static String buildSignature(String appSecret) {
		// The token input is aid, bi, ud and ti followed by the secret, with no separators. A null
		// appId or secret is appended as "null", so the string is still built.
		StringBuilder sb = new StringBuilder();
		sb.append(deviceParams.get("aid"));
		sb.append(deviceParams.get("bi"));
		sb.append(deviceParams.get("ud"));
		sb.append(deviceParams.get("ti"));
		sb.append(appSecret);
		return Md5Util.md5(sb.toString());
	}

	public static String httpGet(String appId, String appSecret) {
		String result = null;
		HttpURLConnection conn = null;
		StringBuilder tmpsb = new StringBuilder();
		try {
			// 1.通过url地址打开http的连接，相当于打开浏览器
			URL purl = new URL(appId + "?" + appSecret);
			// 打开连接，这里一定要显示的转换为HttpURLConnection
			conn = (HttpURLConnection) purl.openConnection();
			conn.setDoInput(true);
			// 设置请求方式(一定要用大写 )
			conn.setRequestMethod("GET");
			// 不缓存
			conn.setUseCaches(false);
			// 设置连接超时和读取超时的时间
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);

			// 3.响应码
			// 3.1 要把响应码当做整数来获取
			int code = conn.getResponseCode();
			// 当联网成功后，就会返回成功的字符串
			if (code == 200) {
				conn.getHeaderFields();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(conn.getInputStream(), "UTF-8"));
				String tempLine = null;
				// readLine drops line breaks, so a multi-line body is joined into one line; JSON
				// parsing tolerates this.
				while ((tempLine = reader.readLine()) != null) {
					tmpsb.append(tempLine);
				}
				result = tmpsb.toString();

			}
		} catch (Exception e) {
			// Any I/O error or timeout is printed and leaves result null.
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	public static void initParams(Context context, String appId, String appSecret) {
		if (deviceParams == null) {
			deviceParams = new HashMap<String, String>();
		}
		// clear drops the values from an earlier call, so each request is built and signed with
		// fresh ones.
		deviceParams.clear();
		deviceParams.put("pk", "");
		deviceParams.put("sv", "1.0");
		deviceParams.put("cv", "");
		deviceParams.put("bi", context.getPackageName());
		deviceParams.put("aid", appId);
		deviceParams.put("sy", "0");
		deviceParams.put("ud", ConfigStorage.getDeviceId(context));
		// The seconds timestamp is sent as "ti" and also hashed into the token, so it must be
		// stored before buildSignature runs on the next line.
		deviceParams.put("ti", "" + (System.currentTimeMillis() / 1000));
		deviceParams.put("to", buildSignature(appSecret));

	}

	static boolean shouldRefresh(Context context) {
		long ctime = System.currentTimeMillis() / 1000;
		long storetime = ConfigStorage.getConfigTime(context);
		// A fetch happens only when strictly more than 600 seconds have passed since the last
		// save. For example, with a stored time of 1000, the time 1601 refreshes and 1600 does
		// not. A stored time of 0 refreshes with any current clock.
		if (600L < (ctime - storetime)) {
			return true;
		} else {
			return false;
		}
	}

	public static void requestConfig(Context context, String url, String para) {
		if (executor == null) {
			executor = Executors
					.newFixedThreadPool(1);
		}
		executor.execute(new ConfigTask(context, url, para));
	}

	/**
	 * Values are taken with optString, so nested objects and arrays become their JSON text and
	 * numbers become their string form.
	 */
	public static Map<String, String> jsonToMap(JSONObject jobj) {
		Map<String, String> maps = new HashMap<String, String>();
		try {
			Iterator<String> iterator = jobj.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				maps.put(key, jobj.optString(key, ""));
			}
		} catch (Exception e) {
			maps = null;
			e.printStackTrace();
		}
		return maps;
	}

	public static void setOnlineConfigListener(
			OnlineConfigListener onlineConfigListener) {
		listener = onlineConfigListener;
	}

	/**
	 * Built during class initialization with the no-argument Handler constructor, so it delivers
	 * on the Looper of whichever thread first loads this class.
	 */
	static Handler handler = new ConfigHandler();
}

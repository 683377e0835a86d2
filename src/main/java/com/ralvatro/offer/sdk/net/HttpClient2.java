package com.ralvatro.offer.sdk.net;

import android.content.Context;

import com.ralvatro.offer.sdk.util.DeviceInfoHelper;
import com.ralvatro.offer.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * 与服务器通信: 接口参数后面附上设备参数 ({@link DeviceInfoHelper#buildRequestParams}) 以 POST 发送,
 * 返回应答内容, 失败时返回 null
 */
public class HttpClient2 {

	private static final int TIMEOUT = 15000;

	public static byte[] send(Context context, String url, String params) {
		return post(url, join(params, DeviceInfoHelper.buildRequestParams(context)));
	}

	public static byte[] fetch(Context context, String url, String params) {
		return send(context, url, params);
	}

	public static byte[] fetch(Context context, String url, String params, String isDp) {
		return post(url, join(params, DeviceInfoHelper.buildRequestParams(context).replace("&isDp=1", "&isDp=" + isDp)));
	}

	public static byte[] request(Context context, String url, String params) {
		return send(context, url, params);
	}

	public static byte[] execute(HttpGet get) throws Exception {
		CloseableHttpClient client = HttpClients.createDefault();
		try {
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			return EntityUtils.toByteArray(response.getEntity());
		} finally {
			client.close();
		}
	}

	private static String join(String params, String deviceParams) {
		if (params == null || params.equals("")) {
			return deviceParams;
		}
		return deviceParams.equals("") ? params : params + "&" + deviceParams;
	}

	private static byte[] post(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toByteArray();
		} catch (Exception e) {
			Logger.log("[ERR]", "HttpClient2: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

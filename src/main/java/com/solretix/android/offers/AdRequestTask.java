package com.solretix.android.offers;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.solretix.android.util.StringUtils2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 插屏广告请求（同AdConfigTask）：返回 aa 状态码（"100000"有广告、"filterPn"、"error"时见ee）与 cc 广告内容
 */
class AdRequestTask extends AsyncTask {
	private Context context;
	private String baseUrl;
	private int mode;
	private AdWindowCallback listener;
	private static int timeoutMs = 30000;
	private String code = "error";

	public AdRequestTask(Context context, View adLayout, String baseurl, int mode, String adSlot,
			AdBigScreenListener adListener) {
		this.context = context;
		this.baseUrl = baseurl;
		this.mode = mode;
	}

	private String parseResponse(String responseValue) {
		code = JsonParamParser.getValue(responseValue, "aa");
		if ("error".equals(code)) {
			code = JsonParamParser.getValue(responseValue, "ee");
			return "";
		}
		return JsonParamParser.getValue(responseValue, "cc");
	}

	protected Object requestAds() {
		String requestParams = AdManager.buildRequestWindowAdParamString(context, mode, "0", "", "");
		String jsonString = null;
		// 重试3次
		for (int i = 0; i < 3; i++) {
			try {
				String params = "?s=" + URLEncoder.encode(requestParams, "UTF-8");
				String[] hostAndURL = HostResolver.resolveProxy(context, baseUrl + params);
				URL url = new URL(hostAndURL != null ? hostAndURL[0] : baseUrl + params);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				if (hostAndURL != null) {
					conn.setRequestProperty("X-Online-Host", hostAndURL[1]);
				}
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(timeoutMs);
				conn.setReadTimeout(timeoutMs);
				if (conn.getResponseCode() != 200) {
					break;
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				for (int len; (len = in.read(buf)) != -1;) {
					out.write(buf, 0, len);
				}
				in.close();
				conn.disconnect();
				jsonString = DesCipher.decryptBytes(out.toByteArray(), AdUtils.cipherKey);
			} catch (IOException e) {
			}
			if (StringUtils2.isNotEmpty(jsonString)) {
				return parseResponse(jsonString);
			}
			try {
				Thread.sleep(5000L);
			} catch (InterruptedException e) {
				break;
			}
		}
		return "";
	}

	public void setListener(AdWindowCallback listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestAds();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onResponseFinished(result.toString(), code);
		}
	}
}

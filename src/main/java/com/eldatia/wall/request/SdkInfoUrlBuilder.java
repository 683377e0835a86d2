/*
 * Builds a GET URL for ApiUrls.SDK_INFO_GET_URL carrying the same fields as SdkInfoRequest as
 * plain, unencrypted query parameters. buildUrl puts the public fields into a map, logs them as
 * JSON and appends the query string from encodeParams after "?".
 */
package com.eldatia.wall.request;

import com.eldatia.wall.config.ApiUrls;
import com.eldatia.wall.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SdkInfoUrlBuilder {
	public String		uuId;
	public String		pid;
	public String		imei;
	public String		userId;
	public String		sdkVersion;
	public String		sdkPackageName;
	public String		networkType;
	public String		simOperatorName;
	public String		isRealENV;

	/**
	 * Each value is URL-encoded as UTF-8 and the pair is written as key=value&, so the string
	 * always ends in "&". A null value is appended as the text "null", so a null pid gives
	 * "pid=null&". Pair order follows HashMap iteration, not insertion.
	 */
	private String encodeParams(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (String key : params.keySet()) {
			Logger.logInfoTraced("", key.trim() + " ======= " + params.get(key));
			String value = params.get(key);
			try {
				if (value != null) {
					value = URLEncoder.encode(value, "UTF-8");
				}
				sb.append(key.trim()).append("=").append(value).append("&");
			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			}
		}
		return sb.toString();
	}

	public String getBaseUrl() {
		return ApiUrls.SDK_INFO_GET_URL;
	}

	public String buildUrl() {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("uuId", uuId);
		paramMap.put("pid", pid);

		paramMap.put("userId", userId);
		paramMap.put("imei", imei);

		paramMap.put("sdkVersion", sdkVersion);
		paramMap.put("sdkPackageName", sdkPackageName);
		paramMap.put("networkType", networkType);
		paramMap.put("simOperatorName", simOperatorName);
		paramMap.put("isRealENV", isRealENV);

		JSONObject json = new JSONObject(paramMap);
		String requestData = json.toString();
		Logger.logInfoTagged(Logger.tag, requestData);
		Logger.logInfoTagged(Logger.tag, getBaseUrl() + "?" + encodeParams(paramMap));
		return getBaseUrl() + "?" + encodeParams(paramMap);
	}
}

/*
 * Posts device details, such as model, screen size, IMEI, IMSI, MAC, network and SIM data, to
 * ApiUrls.deviceInfoUrl through the base HTTP request class. getParams puts the fields into a map,
 * serializes it as JSON, URL-encodes that as UTF-8 and encrypts it to hex with uuId as the key.
 * uuId itself is encrypted with a fixed key. Only these two results are returned as parameters.
 */
package com.eldatia.wall.request;

import com.eldatia.wall.config.ApiUrls;
import com.eldatia.wall.http.HttpMethod;
import com.eldatia.wall.util.DesUtils;
import com.eldatia.wall.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeviceInfoRequest extends com.eldatia.wall.http.BaseHttpRequest {
	public String uuId;
	public String userId;
	public String pid;
	public String model;
	public String appVersion;
	public String osVersion;
	public String width;
	public String height;
	public String platform;
	public String imei;
	public String networkCountryIso;
	public String networkType;
	public String deviceType;
	public String manufacturer;
	public String simOperatorName;
	public String sdkVersion;
	public String sdkPackageName;
	public String imsi;
	public String mac;
	public String isPhone;
	public String isRealEnv;

	@Override
	public String getUrl() {
		return ApiUrls.deviceInfoUrl;
	}

	@Override
	public HttpMethod getMethod() {
		return HttpMethod.POST;
	}

	@Override
	public Map<String, String> getParams() {
		// The map named headers is what getParams returns. It holds only the encrypted uuId and
		// requestData, not the plain fields.
		Map<String, String> headers = new HashMap<String, String>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("uuId", uuId);
		map.put("userId", userId);
		map.put("pid", pid);
		map.put("model", model);
		map.put("appVersion", appVersion);
		map.put("osVersion", osVersion);
		map.put("width", width);
		map.put("height", height);
		map.put("platform", platform);
		map.put("imei", imei);
		map.put("networkCountryIso", networkCountryIso);
		map.put("networkType", networkType);
		map.put("deviceType", deviceType);
		map.put("manufacturer", manufacturer);
		map.put("simOperatorName", simOperatorName);
		map.put("sdkVersion", sdkVersion);
		map.put("sdkPackageName", sdkPackageName);
		map.put("imsi", imsi);
		map.put("mac", mac);
		map.put("isPhone", isPhone);
		map.put("isRealENV", isRealEnv);
		try {
			JSONObject json = new JSONObject(map);
			Logger.logInfoTagged(Logger.tag, json.toString());
			// uuId is encrypted under a fixed key, while the body below uses the plain uuId as its
			// key, so both outputs depend on uuId.
			String MD5uuId = DesUtils.encryptHex(uuId, "ENCRYPT_KEY_PLACEHOLDER");
			// The JSON is URL-encoded before encryption, so the decrypted text must be URL-decoded
			// to get the JSON back.
			String requestData = DesUtils.encryptHex(URLEncoder.encode(
					json.toString(), "UTF-8"), uuId);
			headers.put("uuId", MD5uuId);
			headers.put("requestData", requestData);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return headers;
	}
}

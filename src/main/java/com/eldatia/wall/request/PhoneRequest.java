/*
 * Posts phone-related data, with package name, location and device fields, to ApiUrls.phoneUrl.
 * getParams builds JSON from the fields, URL-encodes it, encrypts it with uuId as the key and
 * returns it as requestData next to uuId encrypted under a fixed key.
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

public class PhoneRequest extends com.eldatia.wall.http.BaseHttpRequest {
	public String uuId;
	public String userId;
	public String imei;
	public String isPhone;
	public String pid;
	public String packageName;
	public String sdkPackageName;
	public String sdkVersion;
	public String longitude;
	public String latitude;
	public String networkType;
	public String simOperatorName;
	public String flowNo;
	public String isRealEnv;

	@Override
	public String getUrl() {
		return ApiUrls.phoneUrl;
	}

	@Override
	public HttpMethod getMethod() {
		return HttpMethod.POST;
	}

	@Override
	public Map<String, String> getParams() {
		// Only the two encrypted values go into this returned map.
		Map<String, String> headers = new HashMap<String, String>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("uuId", uuId);
		map.put("userId", userId);
		map.put("imei", imei);
		map.put("isPhone", isPhone);
		map.put("pid", pid);
		map.put("packageName", packageName);
		map.put("sdkPackageName", sdkPackageName);
		map.put("sdkVersion", sdkVersion);
		map.put("longitude", longitude);
		map.put("latitude", latitude);
		map.put("networkType", networkType);
		map.put("simOperatorName", simOperatorName);
		map.put("flowNo", flowNo);
		// The key is isRealENV, spelled unlike the field isRealEnv.
		map.put("isRealENV", isRealEnv);
		try {
			JSONObject json = new JSONObject(map);
			Logger.logInfoTagged(Logger.tag, json.toString());
			// The fixed-key copy of uuId accompanies a body keyed by the plain uuId.
			String MD5uuId = DesUtils.encryptHex(uuId, "ENCRYPT_KEY_PLACEHOLDER");
			// The JSON is URL-encoded as UTF-8 before it is encrypted.
			String requestData = DesUtils.encryptHex(URLEncoder.encode(
					json.toString(), "UTF-8"), uuId);
			headers.put("uuId", MD5uuId);
			headers.put("requestData", requestData);
		} catch (UnsupportedEncodingException e) {
			// The map is returned empty if encoding throws.
			e.printStackTrace();
		}
		return headers;
	}
}

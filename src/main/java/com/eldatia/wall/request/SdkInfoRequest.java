/*
 * Describes a POST to ApiUrls.SDK_INFO_POST_URL whose parameters carry SDK and device fields as an
 * encrypted JSON payload. getParams gathers the public fields into JSON, logs it, URL-encodes it
 * as UTF-8 and encrypts it with DesUtils using uuId as the key. It then sends uuId itself
 * encrypted with the fixed key.
 */
package com.eldatia.wall.request;

import com.eldatia.wall.config.ApiUrls;
import com.eldatia.wall.http.BaseHttpRequest;
import com.eldatia.wall.http.HttpMethod;
import com.eldatia.wall.util.DesUtils;
import com.eldatia.wall.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SdkInfoRequest extends BaseHttpRequest {
	public String		uuId;
	public String		imei;
	public String		sdkVersion;
	public String		sdkPackageName;
	public String		simOperatorName;

	public String		pid;

	public String		userId;

	public String		networkType;

	public String		isRealENV;

	@Override
	public String getUrl() {
		return ApiUrls.SDK_INFO_POST_URL;
	}

	@Override
	public HttpMethod getMethod() {
		return HttpMethod.POST;
	}

	@Override
	public Map<String, String> getParams() {
		// Only two entries ever reach this map, uuId and requestData, both outputs of
		// DesUtils.encryptHex.
		Map<String, String> map = new HashMap<String, String>();
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("uuId", uuId);
		paramMap.put("pid", pid);
		paramMap.put("imei", imei);
		paramMap.put("userId", userId);
		paramMap.put("sdkVersion", sdkVersion);
		paramMap.put("sdkPackageName", sdkPackageName);
		paramMap.put("networkType", networkType);
		paramMap.put("simOperatorName", simOperatorName);
		paramMap.put("isRealENV", isRealENV);
		try {
			JSONObject jsonObject = new JSONObject(paramMap);
			String requestData = jsonObject.toString();
			Logger.logInfoTagged(Logger.tag, requestData);
			String key = "YOUR_ENCRYPTION_KEY";
			// the uuId is encrypted with a fixed key, the payload with the uuId itself
			String uuId = DesUtils.encryptHex(this.uuId, key);
			String keyData = DesUtils.encryptHex(URLEncoder.encode(requestData, "UTF-8"), this.uuId);
			map.put("uuId", uuId);
			map.put("requestData", keyData);
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return map;
	}
}

/*
 * Gathers ad-click fields set by the caller into a HashMap and turns them into a GET URL on
 * ApiUrls.adUrl with a UTF-8 URL-encoded query string. The same map is also logged as JSON.
 * Parameter order follows HashMap iteration, not the order of the put calls.
 */
package com.eldatia.wall.request;

import com.eldatia.wall.config.ApiUrls;
import com.eldatia.wall.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdUrlBuilder {
	
	public String uuId;// 注册用户的UUID
	public String pid;// 广告位id
	public String imei;// 设备唯一编码
	public String adName;// 广告名称编码
	public String userId;// 用户id 自有
	public String adId;// 广告id服务端自有
	public String sdkVersion;// SDK版本号
	public String sdkPackageName;// SDK包名
	public String networkType;// 网络类型 GPRS WIFI 4G
	public String simOperatorName;// sim卡运营商名称
	public String packageNameStatus;// 应用包名的状态
	public int appIsDownload; // 应用是否下载过
	public String flowNo;// 流水编号
	public String isRealEnv;// 生产环境
	
	/**
	 * Each pair becomes key=value& with the value URL-encoded. A null value is appended as the
	 * text "null", and the result keeps a trailing &. For example, {pid: "a b"} gives "pid=a+b&".
	 * If encoding throws, the method returns null, and buildUrl appends that as "null".
	 */
	private String buildQuery(Map<String,String> map) {
        StringBuilder sb = new StringBuilder();
        try {
        	for(String key : map.keySet()){
        		Logger.logInfoTraced("",key.trim() + " ======= "+ map.get(key));
        		String value = map.get(key);
        		if (value != null) {
        			value = URLEncoder.encode(value, "UTF-8");
        		}
                sb.append(key.trim()).append("=").append(value).append("&");
        	}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
        return sb.toString();
    }
	
	public String getBaseUrl() {
		return ApiUrls.adUrl;
	}
	
	/**
	 * 构建请求地址
	 */
	public String buildUrl() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uuId", uuId);
		map.put("pid", pid);
		map.put("imei", imei);
		map.put("adName", adName);
		map.put("userId", userId);
		map.put("adId", adId);
		map.put("sdkVersion", sdkVersion);
		map.put("sdkPackageName", sdkPackageName);
		map.put("networkType", networkType);
		map.put("simOperatorName", simOperatorName);
		map.put("packageNameStatus", packageNameStatus);
		// appIsDownload is an int, so it is turned into text; 0 becomes "0".
		map.put("appIsDownload", appIsDownload+"");
		map.put("flowNo",flowNo);
		// The query key is isRealENV, spelled with capitals unlike the field.
		map.put("isRealENV",isRealEnv);
		JSONObject json = new JSONObject(map);
		Logger.logInfoTagged(Logger.tag, json.toString());
		Logger.logInfoTagged(Logger.tag, getBaseUrl()+ "?" + buildQuery(map));
		// The query string is built a second time here, so logging does not change the result.
		return getBaseUrl() + "?" + buildQuery(map);
	}
}

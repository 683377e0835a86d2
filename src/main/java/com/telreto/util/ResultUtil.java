/*
 * Turns a server reply string into a ResultBean holding its code, message, raw data text and ad
 * type.
 */
package com.telreto.util;

import com.telreto.bean.AdServer;
import com.telreto.bean.Advertisement;
import com.telreto.bean.ResultBean;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的结果的解析
 * 
 */
public class ResultUtil {
	public static final int SUCCESS = 200;
	public static final String TAG = "ResultUtil";

	/**
	 * Null, empty or malformed input returns a bean holding only the fields set before parsing
	 * stopped; success becomes true only for code 200.
	 */
	public synchronized static ResultBean getResult(String result) {
		ResultBean bean = new ResultBean();
		if (!StringUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.has("code")) {
					int code = json.getInt("code");
					bean.setCode(code);
					if (code == SUCCESS) {
						bean.setSuccess(true);
					} else {
						bean.setSuccess(false);
					}
				}
				if (json.has("message")) {
					bean.setMsg(json.getString("message"));
				}
				if (json.has("data")) {
					String data = json.getString("data");
					bean.setData(data);
					Gson gson = new Gson();
					// Every data payload is also read as an AdServer to pick up an ad type; for
					// other replies such as points data, Gson skips the fields that do not match.
					AdServer adServer = gson.fromJson(data, AdServer.class);
					if (adServer != null) {
						Advertisement adv = adServer.getAdvert();
						if (adv != null) {
							bean.setAdType(adv.getAdType());
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
}

/*
 * Background job that fetches the config from the network, or reuses the stored copy while it is
 * no more than 600 seconds old. A fetched payload is saved first and then converted to a Map. Both
 * paths post the result to the loader's handler as what 0, or as what 1 on failure. The fields
 * named appId and appSecret hold the URL and query string that requestConfig passes in.
 */
package com.valderen.onlineconfig.internal;

import android.content.Context;
import android.os.Message;

import java.util.Map;

import org.json.JSONObject;

class ConfigTask implements Runnable {

	private final Context context;
	private final String appId, appSecret;

	ConfigTask(Context context, String url, String para) {
		this.context = context;
		appId = url;
		appSecret = para;
	}

	@Override
	public void run() {
		if (OnlineConfigLoader.shouldRefresh(context)) {
			String message = OnlineConfigLoader.httpGet(appId, appSecret);
			// httpGet returns null for non-200 responses and for connection errors, and both go to
			// the failure branch.
			if (message != null && message.length() != 0) {
				String payload = OnlineConfigLoader.parsePayload(message);
				if (null == payload || payload.length() == 0) {
					// 取得数据失败；
					OnlineConfigLoader.handler
							.sendEmptyMessage(1);
				} else {
					int version = OnlineConfigLoader.parseVersion(message);
					// The save happens even when no listener is set, so getConfigValue sees the
					// new payload regardless.
					ConfigStorage.saveConfig(context, version, payload);
					if (OnlineConfigLoader.listener != null) {
						Map<String, String> map = null;
						try {
							JSONObject jobj = new JSONObject(payload);
							map = OnlineConfigLoader.jsonToMap(jobj);
						} catch (Exception e) {
							e.printStackTrace();
							OnlineConfigLoader.handler.sendEmptyMessage(1);
							return;
						}
						Message mess = new Message();
						mess.what = 0;
						mess.obj = map;
						OnlineConfigLoader.handler.sendMessage(mess);
					}

				}
			}else {
				OnlineConfigLoader.handler.sendEmptyMessage(1);
			}
		} else {
			if (OnlineConfigLoader.listener != null) {
				Map<String, String> map = null;
				try {
					// On the cached path, any parse failure, including having no stored payload,
					// reports failure and stops.
					String configInfo = ConfigStorage.loadConfig(context);
					map = OnlineConfigLoader
							.jsonToMap(new JSONObject(configInfo));
				} catch (Exception e) {
					e.printStackTrace();
					OnlineConfigLoader.handler.sendEmptyMessage(1);
					return;
				}
				Message mess = new Message();
				mess.what = 0;
				mess.obj = map;
				OnlineConfigLoader.handler.sendMessage(mess);
			}
		}
	}
}

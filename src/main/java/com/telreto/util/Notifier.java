/*
 * Reports ad click and exposure events to the monitor URLs carried by an AdServer, and starts
 * AdService with that ad. Both notify methods build a NotifyParam from the ad's id and request id
 * and hand it to notifyServer, which posts it as JSON through HttpUtil and logs the reply. The
 * AdServer given to the constructor is shared by every method, so it must be set before any of
 * them runs.
 */
package com.telreto.util;

import android.content.Context;
import android.content.Intent;

import com.telreto.bean.AdServer;
import com.telreto.net.tsz.afinal.http.AjaxCallBack;
import com.telreto.service.AdService;

import org.json.JSONException;
import org.json.JSONObject;

public class Notifier {
	private Context context;
	private AdServer adServer;
	public static final String TAG = "Notifier";
	
	public Notifier(Context context, AdServer adServer) {
		this.adServer = adServer;
		this.context = context;
	}
	
	/**
	 * 通知服务器
	 * 
	 * @param url
	 *            服务器地址
	 * @param params
	 *            通知参数
	 */
	public void notifyServer(String url, com.telreto.bean.NotifyParam params) {
		// The post runs asynchronously and only the success reply is handled here; it is written
		// to the log and never returned to the caller.
		HttpUtil.getInstance(context).post(context, url, params.toJson(), new AjaxCallBack() {

			@Override
			public void onSuccess(Object t) {
				logResult((String) t);
			}

			public void logResult(String result) {
				MyLogger.jLog().d("notify finish = " + result);
			}
		});
	}

	public void clickNotify() {
		MyLogger.jLog().d("------点击通知------");
		// The request id is set separately because this constructor takes only the context and the
		// ad id.
		com.telreto.bean.NotifyParam params = new com.telreto.bean.NotifyParam(context,adServer.getId());
		params.setRequestId(adServer.getRequestId());
		notifyServer(adServer.getAdvert().getMonitorClickURL(),params);
	}

	public void exposeNotify() {
		MyLogger.jLog().d("------曝光通知------");
		com.telreto.bean.NotifyParam params = new com.telreto.bean.NotifyParam(context,adServer.getId());
		params.setRequestId(adServer.getRequestId());
		notifyServer(adServer.getAdvert().getMonitorExposeURL(),params);
	}

	public void startAdService() {
		if (adServer == null) {
			throw new NullPointerException("adServer is null");
		}
		Intent adIntent = new Intent(context, AdService.class);
		// 没有文件地址时 type 为 3，否则为 1
		if (StringUtils.isEmpty(adServer.getAdvert().getFileURL())) {
			adIntent.putExtra("type", 3);
		} else {
			adIntent.putExtra("type", 1);
		}
		// The whole AdServer goes with the intent, so AdService receives the same ad this notifier
		// reports on.
		adIntent.putExtra("adServer", adServer);
		context.startService(adIntent);
	}

	/**
	 * 参数类，传入id,通知地址,requestId
	 * 
	 */
	public static class NotifyParam {
		String id;
		String notifyUrl;
		String requestId;

		public NotifyParam(String id, String notifyURL, String requestId) {
			// All three values are required; an empty or null one fails here before any field is
			// set.
			if (StringUtils.isEmpty(id) || StringUtils.isEmpty(notifyURL) || StringUtils.isEmpty(requestId)) {
				throw new IllegalArgumentException("argument is null");
			}
			this.id = id;
			this.notifyUrl = notifyURL;
			this.requestId = requestId;
		}

		public JSONObject toJson() {
			JSONObject json = new JSONObject();
			try {
				// Only id and requestId are serialized; notifyUrl is not part of the JSON.
				json.put("id", id);
				json.put("requestId", requestId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}
	}
}

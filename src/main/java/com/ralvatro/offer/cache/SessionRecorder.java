package com.ralvatro.offer.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.ralvatro.offer.sdk.SdkConfig;
import com.ralvatro.offer.sdk.net.HttpClient2;
import com.ralvatro.offer.sdk.util.AdStateStore;
import com.ralvatro.offer.sdk.util.Util;
import com.ralvatro.offer.sdk.widget.AdState;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 会话记录: 向服务器登记设备, 保存 uuid 与 sid, 并把结果告诉初始化的调用者
 */
class SessionRecorder {

	private static SessionRecorder instance = null;
	private Context context;
	private UpdateScordNotifier notifier;

	private SessionRecorder() {
	}

	static synchronized SessionRecorder getInstance() {
		if (instance == null) {
			instance = new SessionRecorder();
		}
		return instance;
	}

	void setNotifier(UpdateScordNotifier notifier) {
		this.notifier = notifier;
	}

	void init(Context context) {
		this.context = context.getApplicationContext();
	}

	void start() throws Exception {
		UpdateScordNotifier n = notifier;
		byte[] ret = HttpClient2.send(context, SdkConfig.serverUrl + "visit/initE.do", "");
		JSONObject result = Util.Bytes2Json(ret);
		if (result == null) {
			tell(n, false, 400, "初始化失败!");
			return;
		}
		JSONObject data = result.getJSONObject("data");
		if (result.getString("status").equalsIgnoreCase("ok")) {
			SharedPreferences s = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
			s.edit().putString("uuid", data.getString("uuid")).putString("sid", data.getString("sid")).commit();
			tell(n, true, 0, "");
		} else {
			tell(n, false, data.getInt("code"), data.getString("message"));
		}
	}

	/** 通知在主线程上交给调用者 (其监听会显示 Toast) */
	private static void tell(final UpdateScordNotifier n, final boolean ok, final int code, final String message) {
		if (n == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (ok) {
					n.updateScoreSuccess(0, 0, 0, "");
				} else {
					n.updateScoreFailed(0, code, message);
				}
			}
		});
	}

	/**
	 * 退出时保存未完成广告的状态, 下次初始化时读回
	 */
	void onAppClose() {
		if (SdkInitializer.entryCache == null) {
			return;
		}
		AdStateStore.init(context);
		for (Iterator<AdState> it = SdkInitializer.entryCache.values().iterator(); it.hasNext();) {
			AdState state = it.next();
			if (AdStateStore.getStoredValue(state.id).equals("")) {
				AdStateStore.addEvent(state.id, String.valueOf(state.getDate().getTime()));
			}
		}
	}
}

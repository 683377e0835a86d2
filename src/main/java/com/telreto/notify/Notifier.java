package com.telreto.notify;

import android.content.Context;

import com.telreto.bean.NotifyParam;

/**
 * 向服务器上报（曝光、点击、安装、卸载）
 */
public class Notifier {
	private Context context;
	private NotifyParam params;

	public Notifier(Context context, NotifyParam params) {
		this.context = context;
		this.params = params;
	}

	public void notifyServer(String url) {
		new com.telreto.util.Notifier(context, null).notifyServer(url, params);
	}
}

package com.eldatia.wall.manager;

/**
 * 体验任务完成(打开应用)后, 把服务器的积分应答交给积分墙页面
 */
public class ApkOpenManager {

	private static final ApkOpenManager instance = new ApkOpenManager();
	private ResponseCallback listener;

	public static ApkOpenManager getInstance() {
		return instance;
	}

	public void setListener(ResponseCallback listener) {
		this.listener = listener;
	}

	public void clearListener() {
		listener = null;
	}

	/**
	 * @return 是否有页面接收了应答
	 */
	public boolean onResponse(Object result) {
		ResponseCallback l = listener;
		if (l != null) {
			l.responseCall(result);
		}
		return l != null;
	}
}

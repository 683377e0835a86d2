package com.jaltelio.intwal;

/**
 * 积分墙状态: 页面是否正在加载(打开墙时置为 true, 页面加载完成或失败时置为 false)
 */
public class QDOpenWall {
	private static QDOpenWall instance;
	private boolean loading = false;

	public static synchronized QDOpenWall getInstance() {
		if (instance == null)
			instance = new QDOpenWall();
		return instance;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public boolean isLoading() {
		return loading;
	}
}

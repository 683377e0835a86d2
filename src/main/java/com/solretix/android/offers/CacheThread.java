package com.solretix.android.offers;

/**
 * 把缓存的广告数据交给页面
 */
class CacheThread extends Thread {
	final OffersActivity activity;

	CacheThread(OffersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.lastPageId = activity.cachedAdJson;
		activity.handler.sendEmptyMessage(10000);
	}
}

package com.solretix.android.offers;

/**
 * 缓存加载完成后继续请求被挂起的页面
 */
class PageCallback implements PageListener {
	final OffersActivity activity;

	PageCallback(OffersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNextPage(int nextStart) {
		activity.setPageListener(null);
		activity.handler.sendEmptyMessage(10);
	}
}

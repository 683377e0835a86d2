package com.solretix.android.offers.webView;

/**
 * 关闭时释放播放器与视图
 */
class DismissRunnable implements Runnable {
	final VideoOverlayView view;

	DismissRunnable(VideoOverlayView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.release();
	}
}

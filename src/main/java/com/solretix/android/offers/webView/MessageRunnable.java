package com.solretix.android.offers.webView;

/**
 * 在界面线程上更新倒计时文字
 */
class MessageRunnable implements Runnable {
	final VideoOverlayView view;
	final String message;

	MessageRunnable(VideoOverlayView view, String message) {
		this.view = view;
		this.message = message;
	}

	@Override
	public void run() {
		view.count_text.setText(message);
	}
}

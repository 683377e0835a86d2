package com.solretix.android.offers.webView;

/**
 * VideoPlayerView的播放事件
 */
public interface PlayerListener {
	/** 画面已就绪，可以打开视频 */
	void onSurfaceCreated();

	/** 视频已准备好，可以播放 */
	void onPrepared();

	void onError();
}

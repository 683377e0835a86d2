package com.solretix.android.offers.webView;

import android.net.Uri;
import android.view.View;

/**
 * 画面就绪后打开视频，准备好后开始播放与倒计时，出错时关闭
 */
class PlayerListenerImpl implements PlayerListener {
	final VideoOverlayView view;

	PlayerListenerImpl(VideoOverlayView view) {
		this.view = view;
	}

	@Override
	public void onSurfaceCreated() {
		view.video.videoUri = Uri.parse(view.video_url);
		view.video.seekPosition = 0;
		view.video.openVideo();
	}

	@Override
	public void onPrepared() {
		view.count = (int) Math.ceil(view.video.getDuration() / 1000.0D);
		view.video.start();
		view.loader.setVisibility(View.GONE);
		view.showVideo();
		view.startTimer();
	}

	@Override
	public void onError() {
		view.dismiss(0);
	}
}

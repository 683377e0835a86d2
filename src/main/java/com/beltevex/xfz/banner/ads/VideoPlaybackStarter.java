/*
 * Shows a video in an AdPopupView. On the first run it creates a VideoPlayerView that fills and
 * centres in the popup's container; later runs reuse it. It then records the URL, makes the view
 * visible, shows the panel and attaches.
 */
package com.beltevex.xfz.banner.ads;

import android.widget.RelativeLayout;

/**
 * 指定广告视频url开始广告视频播放实现类
 */
final class VideoPlaybackStarter implements Runnable {
	private AdPopupView container;
	private String url;

	VideoPlaybackStarter(AdPopupView container, String url) {
		this.container = container;
		this.url = url;
	}

	@Override
	public final void run() {
		if (this.container.videoView == null) {
			this.container.videoView = new VideoPlayerView(this.container
					.getContext(), this.container.listener);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					-1, -1);
			// -1 is MATCH_PARENT and rule 13 is RelativeLayout.CENTER_IN_PARENT.
			lp.addRule(13);
			this.container.videoView.setLayoutParams(lp);
			this.container.container.addView(this.container.videoView);
		}
		// VideoPlayerCallback.onAdShown parses container.url, so it is set here before the panel
		// is shown and attached.
		this.container.url = this.url;
		this.container.videoView.setVisibility(0);
		this.container.showPanel();
		this.container.attach();
	}
}

/*
 * Tears down the popup video. It cancels the countdown, stops and hides the video view, removes
 * all child views, clears the container reference and hides the popup.
 */
package com.beltevex.xfz.banner.ads;

/**
 * 重置广告视频View内容实现类
 */
final class ViewResetTask implements Runnable {
	private AdPopupView container;

	ViewResetTask(AdPopupView container) {
		this.container = container;
	}

	@Override
	public final void run() {
		if (this.container.countDown != null) {
			this.container.countDown.cancel();
		}
		if (this.container.videoView != null) {
			this.container.videoView.stopPlayback();
			this.container.videoView.setVisibility(8);
		}
		this.container.removeAllViews();
		// videoView is kept non-null, so a later VideoPlaybackStarter skips creating it and does
		// not add it to a new container.
		this.container.container = null;
		this.container.setVisibility(8);
	}
}

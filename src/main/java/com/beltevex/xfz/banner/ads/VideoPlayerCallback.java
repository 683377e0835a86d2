/*
 * Drives the popup video through three events. onAdShown opens the container's URL from the start.
 * onAdClosed starts playback, shows the panel and runs a per-second countdown sized to the video
 * length. onAdClicked stops playback and closes the popup.
 */
package com.beltevex.xfz.banner.ads;

import android.net.Uri;

import java.util.Properties;
import java.util.Timer;

/**
 * 视频播放开始/关闭的回调监听类
 */
final class VideoPlayerCallback implements AdListener {
	private AdPopupView container;

	VideoPlayerCallback(AdPopupView container) {
		this.container = container;
	}

	@Override
	public final void onAdShown() {
		VideoPlayerView videoView = this.container.videoView;
		Uri uri = videoView.videoUri = Uri.parse(this.container.url);
		// A zero seek position makes the video open from its beginning.
		videoView.seekPosition = 0;
		// 检测到代理时设置系统HTTP代理
		if ("http".equals(videoView.videoUri.getScheme().toLowerCase())
				&& NetworkProxy.getProxy(videoView.getContext(), uri.toString()) != null) {
			Properties properties = System.getProperties();
			// The "proxySet" key guards this, so the proxy properties are written only once per
			// process.
			if (!properties.containsKey("proxySet")) {
				properties.put("proxySet", "true");
				properties.put("proxyHost", "10.0.0.172:80");
				properties.put("proxyPort", 80);
			}
		}
		videoView.openVideo();
		videoView.requestLayout();
		videoView.invalidate();
	}

	@Override
	public final void onAdClosed() {
		AdPopupView container = this.container;
		VideoPlayerView videoView = this.container.videoView;
		int duration;
        // Duration is cached on the view. Outside a playback state it is set to -1.
        if (videoView.isInPlaybackState()) {
            if (videoView.duration > 0) {
                duration = videoView.duration;
            } else {
                videoView.duration = videoView.mediaPlayer.getDuration();
                duration = videoView.duration;
            }
        } else {
            videoView.duration = -1;
            duration = videoView.duration;
        }
		// Milliseconds are rounded up to whole seconds, e.g. 15200 gives 16. A -1 duration gives
		// ceil(-0.001), which casts to 0.
		container.countdownSeconds = (int) Math.ceil(((duration) / 1000.0D));
		this.container.videoView.start();
		this.container.showPanel();
		this.container.countDown = new CountdownTask(this.container,
				this.container.countdownSeconds);
		// The task runs immediately and then every 1000ms on its own Timer thread until cancelled.
		new Timer().schedule(this.container.countDown, 0L, 1000L);
		AdPopupView container2 = this.container;
		container2.attach();
		this.container.progressBar.setVisibility(8);
	}

	@Override
	public final void onAdClicked() {
		this.container.videoView.stopPlayback();
		this.container.close();
	}
}

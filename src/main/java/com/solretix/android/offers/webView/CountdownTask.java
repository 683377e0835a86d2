package com.solretix.android.offers.webView;

import java.util.TimerTask;

/**
 * 每秒显示剩余秒数，到时关闭
 */
class CountdownTask extends TimerTask {
	final VideoOverlayView host;
	int elapsed = 0;
	int duration;

	CountdownTask(VideoOverlayView host, int duration) {
		this.host = host;
		this.duration = duration;
	}

	@Override
	public void run() {
		if (duration > 0) {
			host.showMessage(Integer.toString(duration - elapsed));
			if (elapsed >= duration - 1) {
				cancel();
				host.dismiss(0);
			}
		}
		elapsed++;
	}
}

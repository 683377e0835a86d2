package com.beltevex.xfz.banner.ads;

import java.util.TimerTask;

/**
 * Task for performing the countdown on a timer.
 * 弹出广告倒计时
 */
final class CountdownTask extends TimerTask {
	final AdPopupView host;
	int elapsed = 0;
	int duration;

	/**
	 * Create task with reference to host.
	 */
	CountdownTask(AdPopupView ad, int duration) {
		this.host = ad;
		this.duration = duration;
	}

	/**
	 * Count up by one. When count reaches the duration, cancel this task and close the host.
	 */
	@Override
	public final void run() {
		// With duration 3, text updates are posted at elapsed 0, 1 and 2, and the host closes at
		// 2; a non-positive duration never closes.
		if (duration > 0) {
			
			host.post(new CountdownTextUpdater(this));
			
			if (elapsed >= duration - 1) {
				this.cancel();
				host.close();
			}
		}
		elapsed++;
	}
}

/*
 * Shows a CountdownTask's remaining seconds in its host's countText as duration minus elapsed,
 * e.g. 15 and 4 show "11".
 */
package com.beltevex.xfz.banner.ads;

/**
 * 更新倒计时剩余秒数的显示
 */
final class CountdownTextUpdater implements Runnable {
	private CountdownTask task;

	CountdownTextUpdater(CountdownTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		this.task.host.countText.setText(Integer
				.toString((this.task.duration - this.task.elapsed)));
	}
}

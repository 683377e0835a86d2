package com.jaltelio.intwal;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Polls the task about once a second until its progress reaches 1.0, broadcasting progress, then
 * sets state 5 and records the name.
 */
class DownloadThread extends Thread {
	final HttpDown host;
	private final DownloadTask task;
	private String lastTime = "11";

	DownloadThread(final HttpDown host, final DownloadTask task) {
		this.host = host;
		this.task = task;
	}

	@Override
	public void run() {

		while (task.getProgress() < 1.0) {

			DebugLog.log("m_downSize=" + host.root.downloadedSize);

			try {
				Thread.sleep(1000);
			} catch (final Exception e) {
			}

			SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
			final String currTime = df.format(new Date(System
					.currentTimeMillis()));
			// The time format only resolves to seconds, so a wake-up within the same second as the
			// last one is skipped.
			if (this.lastTime.equals(currTime)) {
				continue;
			} else {
				this.lastTime = currTime;
			}

			// State 4 means paused, and the thread ends without marking completion.
			if (this.host.root.state == 4) {
				return;
			} else {
				this.host.root.setState(2);
				this.host.sendProgressBroadcast();
			}
		}

		this.host.sendProgressBroadcast();
		this.host.root.setState(5);
		DebugLog.log("httpdown.saveDown__1234");
		this.host.saveDownName();
	}
}

/*
 * Fetches the total score with AdManager.getAllscore off the calling thread, so the listener's
 * callback also runs on this worker thread.
 */
package com.solretix.android.offers;

import android.content.Context;

final class TotalScoreThread extends Thread {
	final TotalScoreListenter listener;

	final Context context;

	TotalScoreThread(TotalScoreListenter listenter, Context activity) {
		super();
		this.listener = listenter;
		this.context = activity;
	}

	public void run() {
		int i = AdManager.getAllscore(context);
		listener.getTotalSore(i);
	}
}

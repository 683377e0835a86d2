/*
 * Sends the given id list to the server through AdServerClient.dispatchAdAction with action
 * argument 6, off the caller's thread.
 */
package com.ralvatro.offer.scorewall;

import com.ralvatro.offer.sdk.download.AdServerClient;

class PvLogTask implements Runnable {
	final ScoreDeepAdSDK sdk ;
	 private final StringBuffer buffer;

	PvLogTask(ScoreDeepAdSDK score, StringBuffer buffer) {
		sdk = score;
		this.buffer = buffer;
	}

	public void run() {		
			AdServerClient.dispatchAdAction(sdk.context, 6,
					0, 0, 0, buffer.toString(), 0, 0);
	}
}

/*
 * Runnable that makes one score request through the ScoreManager singleton. In query mode it
 * registers the notifier on the get-score slot and asks the server for the score; otherwise it
 * registers the notifier on the consume slot and consumes consumeAmount.
 */
package com.ralvatro.offer.scorewall;

import android.content.Context;

import com.ralvatro.offer.sdk.download.ScoreManager;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

class ScoreRequestTask implements Runnable {
	private boolean query;
	private int consumeAmount;
	private UpdateScordNotifier notifier;
	private Context context;
	final ScoreWallSDK sdk;

	public ScoreRequestTask(ScoreWallSDK sdk, UpdateScordNotifier notifier, Context context,
			boolean query, int consumeAmount) {
		this.sdk = sdk;
		this.query = query;
		this.consumeAmount = consumeAmount;
		this.notifier = notifier;
		this.context = context;
	}

	public void run() {
		// The notifier is registered before each server call. consumeAmount is only read in the
		// consume branch, so the query notifier passes 0.
		if (query) {
			ScoreManager.getInstance().setGetScoreNotifier(notifier);
			ScoreManager.getInstance().getScoreFromServer(context);
		} else {
			ScoreManager.getInstance().setConsumeScoreNotifier(notifier);
			ScoreManager.getInstance().consumeScoreFromServer(context,
					consumeAmount);
		}
	}

}

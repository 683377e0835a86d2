/*
 * Wraps a score callback so that a successful result starts a consume request for consumeAmount on
 * a new thread. A failure is passed to the wrapped notifier, if one is set, as action type 2, code
 * 400 and a fixed consume-failure text, whatever arguments arrived.
 */
package com.ralvatro.offer.scorewall;

import android.content.Context;

import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

/**
 * 消耗返回
 *
 */
class ConsumeScoreNotifier implements UpdateScordNotifier {
	private final int consumeAmount;
	private final UpdateScordNotifier notifier;
	private final Context context;
	/**
	 * The SDK is only handed on to the ScoreRequestTask that success starts.
	 */
	final ScoreWallSDK sdk;

	ConsumeScoreNotifier(ScoreWallSDK sdk, UpdateScordNotifier notifier, Context context,
			int consumeAmount) {
		this.sdk = sdk;
		this.notifier = notifier;
		this.context = context;
		this.consumeAmount = consumeAmount;
	}

	@Override
	public void updateScoreFailed(int actionType, int code, String message) {
		if (notifier != null) {
			notifier.updateScoreFailed(2, 400,
					"消耗失败!");
		}

	}

	@Override
	public void updateScoreSuccess(int actionType, int code, int score, String message) {
		(new Thread(new ScoreRequestTask(sdk, notifier, context, false, consumeAmount)))
				.start();
	}
}

/*
 * Wraps a score callback so that a successful result starts a query-mode ScoreRequestTask on a new
 * thread. A failure is passed to the wrapped notifier, if one is set, as action type 1, code 400
 * and a fixed query-failure text.
 */
package com.ralvatro.offer.scorewall;

import android.content.Context;

import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

/**
 * 查询返回
 *
 */
class QueryScoreNotifier implements UpdateScordNotifier {
	private final UpdateScordNotifier notifier;
	private final Context context;
	final ScoreWallSDK sdk;

	QueryScoreNotifier(ScoreWallSDK sdk, UpdateScordNotifier notifier, Context context) {
		this.sdk = sdk;
		this.notifier = notifier;
		this.context = context;
	}

	@Override
	public void updateScoreFailed(int actionType, int code, String message) {
		if (notifier != null) {
			notifier.updateScoreFailed(1, 400,
					"查询失败!");
		}

	}

	@Override
	public void updateScoreSuccess(int actionType, int code, int score, String message) {
		(new Thread(new ScoreRequestTask(sdk, notifier, context, true, 0))).start();
	}

}

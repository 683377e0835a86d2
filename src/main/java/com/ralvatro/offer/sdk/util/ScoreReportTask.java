/*
 * Reports a finished task through ScoreManager, using the service's context and wallInfo.
 * AdScoreService runs it on a new thread, and any exception is printed and dropped.
 */
package com.ralvatro.offer.sdk.util;

import com.ralvatro.offer.sdk.download.ScoreManager;

class ScoreReportTask implements Runnable {
	final AdScoreService service;

	ScoreReportTask(AdScoreService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			ScoreManager.getInstance().addScore(service.context, service.wallInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

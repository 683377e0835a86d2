/*
 * Starts the retried request on a new thread when the delay ends.
 */
package com.valderen.wall;

final class RetryDelayTask implements Runnable {
	private final String[] params;

	RetryDelayTask(RetryHandler retryHandler, final String[] params) {
		this.params = params;
	}

	@Override
	public final void run() {
		new Thread(new RetryRequestTask(this, params)).start();
	}
}

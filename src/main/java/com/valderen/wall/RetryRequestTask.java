/*
 * Re-runs a RequestTask on the current thread with the saved content and URL.
 */
package com.valderen.wall;

final class RetryRequestTask implements Runnable {
	private final String[] params;

	RetryRequestTask(RetryDelayTask retryDelayTask, final String[] params) {
		this.params = params;
	}

	@Override
	public final void run() {
		new BaseAdLoader.RequestTask(params[0], params[1], false).run();
	}
}

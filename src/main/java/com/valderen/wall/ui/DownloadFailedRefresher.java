/*
 * Posted to the UI thread by AdListAdapter.onDownloadFailed; it refreshes the list so rows are
 * rebound.
 */
package com.valderen.wall.ui;

final class DownloadFailedRefresher implements Runnable {

	DownloadFailedRefresher(AdListAdapter adapter) {
		this.adapter = adapter;
	}

	private AdListAdapter adapter;

	public final void run() {
		adapter.notifyDataSetChanged();
	}
}

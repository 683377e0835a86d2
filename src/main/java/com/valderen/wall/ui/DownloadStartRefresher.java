/*
 * Posted to the UI thread by AdListAdapter.onDownloadStart; it refreshes the list so rows are
 * rebound.
 */
package com.valderen.wall.ui;

final class DownloadStartRefresher implements Runnable {

	DownloadStartRefresher(AdListAdapter adapter) {
		this.adapter = adapter;
	}

	private AdListAdapter adapter;

	public final void run() {
		adapter.notifyDataSetChanged();
	}

}

/*
 * Posted to the UI thread by AdListAdapter.onDownloadSuccess; it refreshes the list so rows are
 * rebound.
 */
package com.valderen.wall.ui;

final class DownloadSuccessRefresher implements Runnable {

	DownloadSuccessRefresher(AdListAdapter adapter) {
		this.adapter = adapter;
	}

	private AdListAdapter adapter;

	public final void run() {
		adapter.notifyDataSetChanged();
	}
	
}

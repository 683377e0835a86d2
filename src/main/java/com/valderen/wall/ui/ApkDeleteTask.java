/*
 * Deletes the adapter's current apkFile, if it exists, on a background thread. It acts on
 * whichever file bindItem assigned last.
 */
package com.valderen.wall.ui;

final class ApkDeleteTask implements Runnable {

	ApkDeleteTask(AdListAdapter adapter) {
		this.adapter = adapter;
	}

	private AdListAdapter adapter;

	public final void run() {
		if (this.adapter.apkFile != null && adapter.apkFile.exists()) {
			adapter.apkFile.delete();
		}
	}

}

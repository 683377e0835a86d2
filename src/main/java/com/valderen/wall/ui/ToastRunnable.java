/*
 * Shows the message from onPackageRemoved as a long toast on the UI thread; a null message is
 * shown as "null".
 */
package com.valderen.wall.ui;

import android.widget.Toast;

final class ToastRunnable implements Runnable {


	private HelpPageView owner;

	private final String message;

	ToastRunnable(HelpPageView owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(this.owner.context, message + "", Toast.LENGTH_LONG)
				.show();
	}
}

/*
 * Runs on the UI thread after success: it shows a thank-you toast with the message, clears the
 * description, then navigates back 100 ms later.
 */
package com.valderen.wall.ui;

import android.os.Handler;
import android.widget.Toast;

final class SubmitSuccessRunnable implements Runnable {

	/**
	 * Package-visible so BackNavigationRunnable can reach the activity through owner.context.
	 */
	final HelpPageView owner;

	private final String message;


	SubmitSuccessRunnable(HelpPageView owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(owner.context,"提交成功，感谢您的支持。 " + this.message, Toast.LENGTH_SHORT).show();
		if (this.owner.descriptionInput != null) {
			this.owner.descriptionInput.getText().clear();
		}
		// 模拟点击退回
		Handler handler = new Handler();
		handler.postDelayed(new BackNavigationRunnable(this), 100);
	}

}

/*
 * Handles window add and remove requests on the looper this handler belongs to. Message 1 adds the
 * window's decor view with the stored layout parameters, and message 2 removes it.
 */
package com.beltevex.xfz.banner.ads;

import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

final class WindowMessageHandler extends Handler {

	private WindowManager windowManager;
	private Window window;
	private WindowManager.LayoutParams layoutParams;

	WindowMessageHandler(WindowManager windowManager, Window window,
			WindowManager.LayoutParams layoutParams) {
		this.windowManager = windowManager;
		this.window = window;
		this.layoutParams = layoutParams;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		// Unlike message 2, a failure here is not caught and propagates out of handleMessage.
		case 1:
			windowManager.addView(window.getDecorView(), layoutParams);
			break;

		case 2:
			// Removal errors are ignored, so a repeated close request does not throw.
			try {
				windowManager.removeView(window.getDecorView());
			} catch (Exception e) {

			}
			break;

		}
	}
}

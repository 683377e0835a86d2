/*
 * Schedules a retry of a failed request 30 seconds after a what-2 message.
 */
package com.valderen.wall;

import android.os.Handler;
import android.os.Message;

final class RetryHandler extends Handler {
	
	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 2:
				// resend the failed request after 30 seconds
				final String[] params = (String[]) msg.obj;
				// obj must be the content and URL array set by RequestTask.
				new Handler().postDelayed(new RetryDelayTask(this, params), 30000L);
				break;
			}
		} catch (Exception ee) {
		}
	}
}

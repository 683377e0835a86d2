/*
 * Passes every non-null message to the owning loader's handlerMsgs.
 */
package com.valderen.wall;

import android.os.Handler;
import android.os.Message;

final class MessageDispatchHandler extends Handler {
	
	private BaseAdLoader adLoader;
	
	MessageDispatchHandler(BaseAdLoader adLoader) {
		this.adLoader = adLoader;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg != null)
			adLoader.handlerMsgs(msg);
	}
}

package com.valderen.wall;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {
	private ValdeRenActivity activity = null;

	ActivityHandler(ValdeRenActivity paramValdeRenActivity) {
		activity = paramValdeRenActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		activity.wallView.setGoldVisible(paramMessage.arg1 == 1);
		activity.wallView.setFreeText(activity.unit);
	}
}

package com.jaltelio.intwal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把 HttpDown 的下载状态交给 IntWaDown 显示
 */
public class DispatchHandler extends Handler {
	private final IntWaDown down;

	public DispatchHandler(IntWaDown down) {
		super(Looper.getMainLooper());
		this.down = down;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			down.showStartToast();
			break;
		case 2:
			down.updateProgress();
			break;
		case 3:
			down.showUrlError();
			break;
		case 5:
			down.install();
			break;
		case 7:
			down.showNotFound();
			down.cancelNotification();
			break;
		}
	}
}

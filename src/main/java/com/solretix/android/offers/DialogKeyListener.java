package com.solretix.android.offers;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 插屏上的返回键：关闭插屏
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {
	final WindowScreen screen;

	DialogKeyListener(WindowScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			screen.handler.sendEmptyMessage(10003);
		}
		return true;
	}
}

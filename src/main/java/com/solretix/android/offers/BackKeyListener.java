package com.solretix.android.offers;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 加载框上的返回键：关闭加载框
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
	final OffersActivity activity;

	BackKeyListener(OffersActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			activity.handler.sendEmptyMessage(10002);
		}
		return true;
	}
}

package com.solretix.android.offers;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 详情页上的返回键：关闭详情页
 */
class ItemKeyListener implements DialogInterface.OnKeyListener {
	final OffersActivity activity;

	ItemKeyListener(OffersActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			activity.handler.sendEmptyMessage(10003);
		}
		return true;
	}
}

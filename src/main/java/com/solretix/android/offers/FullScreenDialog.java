package com.solretix.android.offers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

class FullScreenDialog extends Dialog {
	private RelativeLayout contentLayout;

	public FullScreenDialog(Context context) {
		super(context);
	}

	public FullScreenDialog(Context context, int theme) {
		super(context, theme);
	}

	public FullScreenDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public void setContentLayout(RelativeLayout layout) {
		this.contentLayout = layout;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}

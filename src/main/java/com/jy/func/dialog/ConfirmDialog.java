/*
 * Shows a modal yes/no prompt. The constructor wraps a ConfirmDialogView in a full-screen,
 * semi-transparent layout, sets the message and sends both button clicks to the given
 * ConfirmDialogListener. A click never closes the dialog by itself: the listener gets the dialog
 * and decides what to do. Losing window focus does close it.
 */
package com.jy.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ConfirmDialog extends Dialog implements View.OnClickListener {

	private ConfirmDialogListener callback;

	private Button leftButton;
	private Button rightButton;
	private TextView messageView;

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		// Any loss of focus closes the dialog without calling either listener method.
		if (!hasFocus) {
			this.dismiss();
		}
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public ConfirmDialog(Context context, String message, ConfirmDialogListener callback) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		// 设置全屏的Layout
		LinearLayout full = new LinearLayout(context);
		LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		full.setLayoutParams(pm);
		full.setGravity(Gravity.CENTER);
		// ARGB colour with alpha 0x44 (68 of 255, about 27%) over black, which dims whatever lies
		// behind the dialog.
		full.setBackgroundColor(Color.parseColor("#44000000"));
		// 添加dialog本身的view
		ConfirmDialogView dialogView = new ConfirmDialogView(context);
		full.addView(dialogView);
		setContentView(full);

		getWindow().getAttributes().gravity = Gravity.CENTER;

		this.callback = callback;

		this.leftButton = dialogView.getCancelButton();
		leftButton.setOnClickListener(this);
		this.rightButton = dialogView.getConfirmButton();
		rightButton.setOnClickListener(this);
		this.messageView = dialogView.getMessageView();
		messageView.setText(message);
	}

	@Override
	public final void onClick(View v) {
		// Matching by view id works because ConfirmDialogView gives the buttons these constant
		// ids. The callback is called without a null check, so it must be non-null.
		switch (v.getId()) {
		case ConfirmDialogView.LEFT_BUTTON_ID:
			callback.onCancel(this);
			break;
		case ConfirmDialogView.RIGHT_BUTTON_ID:
			callback.onConfirm(this);
			break;
		}
	}

	public final void setButtonTexts(String left, String right) {
		leftButton.setText(left);
		rightButton.setText(right);
	}
}

/*
 * Builds the white, 300dp-wide body of ConfirmDialog in code: a message line, a thin horizontal
 * rule and a row of two equal-width buttons split by a vertical rule. The constructor calls
 * createBodyLayout, which calls the other builders in order. Each builder that makes the message
 * or a button also stores it in a field, so the getters return those views once construction
 * finishes. The pieces are stacked with RelativeLayout BELOW rules keyed on fixed view ids.
 */
package com.jy.func.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jy.func.task.DensityUtil;

public final class ConfirmDialogView extends RelativeLayout {

	/**
	 * These are compile-time constants so ConfirmDialog can use them as switch cases. They are
	 * also the ids given to the cancel and confirm buttons.
	 */
	public static final int LEFT_BUTTON_ID = 1118487;
	public static final int RIGHT_BUTTON_ID = 1118488;

	private TextView messageView;
	private Button cancelButton;
	private Button confirmButton;

	public final TextView getMessageView() {
		return messageView;
	}

	public final Button getCancelButton() {
		return cancelButton;
	}

	public final Button getConfirmButton() {
		return confirmButton;
	}

	public ConfirmDialogView(Context context) {
		super(context);

		// Uses LinearLayout params because ConfirmDialog places this view inside a LinearLayout.
		// Only the width is fixed; the height follows the content.
		setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(getContext(), 300.0F), LayoutParams.WRAP_CONTENT));
		this.setBackgroundColor(Color.rgb(255, 255, 255));

		RelativeLayout body = createBodyLayout();
		this.addView(body);
	}

	private RelativeLayout createBodyLayout() {
		// 中间部分
		RelativeLayout body = new RelativeLayout(getContext());
		LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// This 20dp top margin adds to the message's own 20dp top margin, so the text starts about
		// 40dp below the top edge.
		pm.topMargin = DensityUtil.dpToPx(getContext(), 20.0F);
		body.setLayoutParams(pm);

		TextView messageView = createMessageView();
		body.addView(messageView);
		View divider = createDivider();
		body.addView(divider);
		LinearLayout buttonLayout = createButtonRow();
		body.addView(buttonLayout);
		return body;
	}

	private TextView createMessageView() {
		TextView messageView = new TextView(getContext());
		RelativeLayout.LayoutParams pm3 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		pm3.leftMargin = DensityUtil.dpToPx(getContext(), 15.0F);
		pm3.rightMargin = DensityUtil.dpToPx(getContext(), 15.0F);
		pm3.bottomMargin = DensityUtil.dpToPx(getContext(), 20.0F);
		pm3.topMargin = DensityUtil.dpToPx(getContext(), 20.0F);
		messageView.setLayoutParams(pm3);
		// Id 88888 is the anchor for the divider's BELOW rule. Changing one without the other
		// breaks the stacking.
		messageView.setId(88888);
		// Default prompt text, which ConfirmDialog replaces with the message passed to it.
		messageView.setText("确认退出?");
		messageView.setTextSize(16.0f);
		this.messageView = messageView;
		return messageView;
	}

	private View createDivider() {
		View divider = new View(getContext());
		RelativeLayout.LayoutParams pm4 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dpToPx(getContext(), 1.0F));
		pm4.addRule(RelativeLayout.BELOW, 88888);
		divider.setLayoutParams(pm4);
		divider.setBackgroundColor(Color.parseColor("#ffcecece"));
		// Id 99999 anchors the button row's BELOW rule.
		divider.setId(99999);
		return divider;
	}

	private LinearLayout createButtonRow() {
		LinearLayout buttonLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams pm5 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		pm5.leftMargin = DensityUtil.dpToPx(getContext(), 7.0F);
		pm5.addRule(RelativeLayout.BELOW, 99999);
		buttonLayout.setLayoutParams(pm5);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

		Button cancelButton = createCancelButton();
		buttonLayout.addView(cancelButton);
		View buttonDivder = createVerticalDivider();
		buttonLayout.addView(buttonDivder);
		Button confirmButton = createConfirmButton();
		buttonLayout.addView(confirmButton);
		return buttonLayout;
	}

	private Button createCancelButton() {
		Button cancelButton = new Button(getContext());
		LinearLayout.LayoutParams pm6 = new LinearLayout.LayoutParams(DensityUtil.dpToPx(getContext(), 0.0F),
				DensityUtil.dpToPx(getContext(), 50.0F));
		// Both buttons have weight 1 and a base width from 0dp, so they share the row width left
		// after the 1dp divider equally.
		pm6.weight = 1;
		cancelButton.setLayoutParams(pm6);
		cancelButton.setGravity(Gravity.CENTER);
		// A fully transparent background removes the default button look and leaves only the text.
		cancelButton.setBackgroundColor(Color.parseColor("#00000000"));
		cancelButton.setText("取消");
		cancelButton.setTextSize(16.0f);
		cancelButton.setTextColor(Color.parseColor("#7f7f7f"));
		cancelButton.setId(LEFT_BUTTON_ID);
		this.cancelButton = cancelButton;
		return cancelButton;
	}

	private Button createConfirmButton() {
		Button confirmButton = new Button(getContext());
		LinearLayout.LayoutParams pm7 = new LinearLayout.LayoutParams(DensityUtil.dpToPx(getContext(), 0.0F),
				DensityUtil.dpToPx(getContext(), 50.0F));
		pm7.weight = 1;
		confirmButton.setLayoutParams(pm7);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setText("确定");
		confirmButton.setTextSize(16.0f);
		confirmButton.setBackgroundColor(Color.parseColor("#00000000"));
		confirmButton.setTextColor(Color.parseColor("#7f7f7f"));
		confirmButton.setId(RIGHT_BUTTON_ID);
		this.confirmButton = confirmButton;
		return confirmButton;
	}

	private View createVerticalDivider() {
		View buttonDivder = new View(getContext());
		// The rule is 1dp wide and fills the row's height, so it spans the 50dp button height.
		RelativeLayout.LayoutParams pm8 = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(getContext(), 1.0F),
				LayoutParams.FILL_PARENT);
		buttonDivder.setLayoutParams(pm8);
		buttonDivder.setBackgroundColor(Color.parseColor("#ffcecece"));
		return buttonDivder;
	}

}

/*
 * Shows a non-cancelable AlertDialog whose content is a ViewPager of offer images with a close
 * button in the top-right corner. show() builds the dialog, stores it in the package-visible
 * dialog field, shows it and then resizes its window. The close button's listener and the pager
 * adapter read that dialog and the context back from this object. The dialog field stays null
 * until show() has run.
 */
package com.EVTALIA.offer.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.EVTALIA.offer.util.DeviceInfo2;

public class OfferPopupDialog {

	Context context;
	private WindowManager windowManager;

	public OfferPopupDialog(Context context) {
		this.context = context;
	}

	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);// 设置点击外部不让取消对话框


		dialog = builder.create();

		View view = buildContentView();

		dialog.setView(view, 0, 0, 0, 0);

		dialog.show();

		WindowManager.LayoutParams layoutParams = dialog.getWindow()
				.getAttributes();

		// Width and height both come from the screen width, so the window is a square two thirds
		// of the screen width: a 720 px wide screen gives 480 by 480.
		layoutParams.width = DeviceInfo2.getScreenWidth(context) * 2 / 3;
		layoutParams.height = DeviceInfo2.getScreenWidth(context) * 2 / 3;
		dialog.getWindow().setAttributes(layoutParams);

	}
	
	
	/**
	 * 创建ContentView
	 */
	private View buildContentView() {

		FrameLayout frameLayout = new FrameLayout(context);
		frameLayout.setBackgroundResource(android.R.color.transparent);

		// viewpager
		ViewPager viewPager = new ViewPager(context);
		viewPager.setBackgroundResource(android.R.color.transparent);
		viewPager.setLayoutParams(new FrameLayout.LayoutParams(
				MarginLayoutParams.MATCH_PARENT,
				MarginLayoutParams.MATCH_PARENT));
		viewPager.setAdapter(new OfferPagerAdapter(this));

		// 关闭按钮
		ImageView btn_close = new ImageView(context);
		btn_close.setImageResource(android.R.drawable.ic_notification_clear_all);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
		layoutParams.gravity = (Gravity.TOP | Gravity.RIGHT);
		btn_close.setLayoutParams(layoutParams);

		btn_close.setOnClickListener(new DismissClickListener(this));

		frameLayout.addView(viewPager);
		// The close button is added after the pager, so it is drawn on top of the pages.
		frameLayout.addView(btn_close);
		return frameLayout;
	}

	public void show() {
		showDialog();
	}

	/**
	 * Set by showDialog and used by DismissClickListener to dismiss the popup.
	 */
	AlertDialog dialog;
}

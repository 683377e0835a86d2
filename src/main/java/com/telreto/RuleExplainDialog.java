/*
 * Shows a full-screen help dialog built entirely in code. A RelativeLayout root holds a title bar
 * whose back image dismisses the dialog, a coloured banner under it, and three question-and-answer
 * cards stacked by chained BELOW rules on fixed view ids. initParams must run before initView,
 * because dipToPx scales by the density it stores. The title bar, the banner and the question
 * titles all use the colour it reads from the "config" preference.
 */
package com.telreto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.telreto.constant.Resource;
import com.telreto.util.PreferenceUtil;
import com.telreto.util.StringUtils;

public class RuleExplainDialog extends Dialog {

	protected RelativeLayout titleBarLayout;
	private RelativeLayout rootLayout;
	private int titleColor;
	public static final int TITILE_BAR_HEIGHT = 48;
	private float density;

	public RuleExplainDialog(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes before
		// setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		initParams();
		initView();
		setContentView(rootLayout);
	}

	private void initTitleBar() {
		titleBarLayout = new RelativeLayout(getContext());
		titleBarLayout.setBackgroundColor(titleColor);
		// initTipView places the banner BELOW this id, so changing one means changing the other.
		titleBarLayout.setId(141972505);
		LayoutParams titleBarParams = new LayoutParams(LayoutParams.FILL_PARENT, dipToPx(TITILE_BAR_HEIGHT));
		titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		ImageView backImgView = new ImageView(getContext());
		backImgView.setBackgroundDrawable(Resource.CreateBackgroundDrawable("#00000000", "#33000000"));
		backImgView.setPadding(dipToPx(10), dipToPx(0), dipToPx(10), dipToPx(0));
		backImgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RuleExplainDialog.this.dismiss();
			}
		});
		RelativeLayout.LayoutParams backImgParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT);
		backImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backImgView.setScaleType(ScaleType.CENTER);
		setbackImg(backImgView);
		titleBarLayout.addView(backImgView, backImgParams);
		TextView title = new TextView(getContext());
		title.setTextSize(18);
		title.setText("赚取积分说明");
		title.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBarLayout.addView(title, titleParams);
		rootLayout.addView(titleBarLayout, titleBarParams);
	}

	/**
	 * Protected so a subclass can supply a different back image.
	 */
	protected void setbackImg(ImageView backImg) {
		backImg.setImageBitmap(Resource.getBitmapFromRes("/assets/com.telreto.back.png"));
	}

	private void initParams() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		// An empty or missing value falls back to red. A non-empty value that Color.parseColor
		// cannot read throws IllegalArgumentException, and the dialog is not built.
		String colorStr = PreferenceUtil.getData(getContext(), "config");
		if (StringUtils.isEmpty(colorStr)) {
			titleColor = Color.parseColor("#FF0000");
		} else {
			titleColor = Color.parseColor(colorStr);
		}
	}

	private void initView() {
		// initRootView has to run first because every later step adds views into rootLayout.
		initRootView();
		initTitleBar();
		initTipView();
		// Each card's last argument is the id of the view it sits under. The first card goes under
		// the banner (141972512), and each later card goes under the previous card's id, so 513,
		// 514 and 515 form one column. Reusing or reordering an id breaks the stack.
		addQuestionItem(141972513, "Q：如何免费获取奖励？",
				"A:按照任务应用提示说明完成每一个任务（如下载、安装、激活等）即可获取对应的奖励，请按照提示步骤进行相应操作，确保顺利获取奖励。", 141972512);
		addQuestionItem(141972514, "Q：下载任务应用如何节省流量？",
				"A：每个任务应用都显示应用的大小，建议使用WIFI下载安装应用，使用移动流量套餐请把握剩余流量。", 141972513);
		addQuestionItem(141972515, "Q：每日下载应用个数规定", "A：示例积分墙限定24小时内最多可下载10个任务应用，请24小时候继续使用。", 141972514);
	}

	@SuppressWarnings("deprecation")
	private void addQuestionItem(int id, String title, String content, int relativeId) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setId(id);
		layout.setBackgroundColor(Color.parseColor("#F6F5F5"));
		layout.setPadding(dipToPx(10), dipToPx(10), dipToPx(10), dipToPx(10));
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView titleTV = new TextView(getContext());
		titleTV.setTextColor(titleColor);
		titleTV.setText(title);
		layout.addView(titleTV);
		TextView contentTV = new TextView(getContext());
		contentTV.setPadding(0, dipToPx(10), 0, 0);
		contentTV.setTextColor(Color.BLACK);
		contentTV.setText(content);
		layout.addView(contentTV);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(dipToPx(15), dipToPx(10), dipToPx(10), dipToPx(15));
		params.addRule(RelativeLayout.BELOW, relativeId);
		rootLayout.addView(layout, params);
	}

	private void initRootView() {
		rootLayout = new RelativeLayout(getContext());
		rootLayout.setBackgroundColor(Color.WHITE);
	}

	private void initTipView() {
		TextView titleTV = new TextView(getContext());
		titleTV.setId(141972512);
		titleTV.setBackgroundColor(titleColor);
		titleTV.setText("示例积分墙");
		titleTV.setTextSize(16);
		titleTV.setTextColor(Color.WHITE);
		titleTV.setGravity(Gravity.CENTER);
		titleTV.setPadding(dipToPx(10), dipToPx(5), dipToPx(10), dipToPx(5));
		RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(dipToPx(15), dipToPx(20), dipToPx(15), dipToPx(15));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, 141972505);
		rootLayout.addView(titleTV, params);
	}

	public int dipToPx(int dip) {
		// Rounds dip times density to the nearest pixel: 48 at density 1.5 gives 72, and 5 at 1.5
		// gives 7.5, rounded to 8. Before initParams runs, density is 0 and every result is 0.
		int px = Math.round(dip * density);
		return px;
	}
}

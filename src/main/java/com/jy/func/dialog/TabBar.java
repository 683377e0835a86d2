/*
 * Builds a horizontal bar of two equal-width tabs labelled "任务" and "签到", each a LinearLayout
 * holding a centered green label over a state-list background. Tab one starts disabled and tab two
 * enabled, and the background image is chosen by enabled state, so the two tabs start with
 * different backgrounds. Getters expose both layouts and labels so callers can attach listeners
 * and switch enabled state; each tab also carries a distinct Integer tag, 1118471 or 1118472,
 * readable with getTag.
 */
package com.jy.func.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jy.func.task.AssetImageLoader;
import com.jy.func.task.DensityUtil;

/**
 * “任务”和“签到”两个标签的切换栏
 */
public final class TabBar extends LinearLayout
{

	private LinearLayout tabOneLayout ;
	private LinearLayout tabTwoLayout ;
	private TextView tvOne ;
	private TextView tvTwo ;

	public final LinearLayout getTabOneLayout() {
		return tabOneLayout;
	}

	public final LinearLayout getTabTwoLayout() {
		return tabTwoLayout;
	}

	public final TextView getTvOne() {
		return tvOne;
	}

	public final TextView getTvTwo() {
		return tvTwo;
	}

	public TabBar(Context context)
	{
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
		setBackgroundColor(Color.parseColor("#F5F5F5"));
		
		//布局组件任务
		tabOneLayout = createTabOne();
		addView(tabOneLayout);
		
		//布局组件签到
		tabTwoLayout = createTabTwo();
		addView(tabTwoLayout);
	}
	
	private LinearLayout createTabOne(){
		final LinearLayout llbtn = new LinearLayout(getContext()) ;
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llbtn.setOrientation(LinearLayout.VERTICAL);
		// Both tabs have weight 1 and the same base width, so they split the bar's width evenly.
		param.weight = 1 ;
		llbtn.setLayoutParams(param);
		llbtn.setGravity(Gravity.CENTER);
		setButtonBackground(llbtn);
		llbtn.setTag(Integer.valueOf(1118471)) ;
		tvOne = createLabel("任务");
		llbtn.addView(tvOne) ;
		// Starting disabled gives this tab the disabled-state drawable chosen in
		// setButtonBackground.
		llbtn.setEnabled(false);
		return llbtn ;
	}
	
	private LinearLayout createTabTwo(){
		final LinearLayout llbtn = new LinearLayout(getContext());
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		llbtn.setOrientation(LinearLayout.VERTICAL);
		param.weight = 1;
		llbtn.setLayoutParams(param);
		llbtn.setGravity(Gravity.CENTER);
		setButtonBackground(llbtn);
		llbtn.setTag(Integer.valueOf(1118472));
		tvTwo = createLabel("签到");
		llbtn.addView(tvTwo);
		llbtn.setEnabled(true);
		return llbtn ;
	}

	private TextView createLabel(String text) {
		final TextView textView = new TextView(getContext()) ;
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) ;
		textView.setLayoutParams(params);
		textView.setGravity(Gravity.CENTER);
		// 10dp padding on every side sets the tab height, since the tab only wraps its label.
		final int padding = DensityUtil.dip2px(getContext(), 10.0f) ;
		textView.setPadding(padding, padding, padding, padding);
		textView.setText(text);
		textView.setTextSize(15.0f);
		textView.setTextColor(Color.parseColor("#008000"));
		return textView ;
	}
	
	private void setButtonBackground(LinearLayout llbtn) {
		StateListDrawable stateListDrawable = new StateListDrawable() ;
		Drawable normal = AssetImageLoader.loadNinePatchDrawable(getContext(), "jy_ab_share_pack_holo_dark.9.png") ;
		Drawable pressed = AssetImageLoader.loadNinePatchDrawable(getContext(), "jy_cab_background_top_holo_light.9.png") ;
		// An enabled tab shows the first image; the image held in the variable named pressed is
		// shown only when the tab is disabled, not when it is pressed.
		stateListDrawable.addState(new int[] { android.R.attr.state_enabled }, normal);
		stateListDrawable.addState(new int[] { -android.R.attr.state_enabled }, pressed);
		llbtn.setBackgroundDrawable(stateListDrawable);
	}

}

/*
 * Builds a title bar in code: a teal vertical LinearLayout holding one 50dp RelativeLayout. That
 * layout holds a 150dp-wide back area on the left, a centred title and a help area on the right.
 * Each area comes from its own builder, and the icon builders load their images from named asset
 * files through AssetImageLoader. The back and help containers and the title view are kept in
 * fields and returned by the getters. No click handling is set here.
 */
package com.jy.func.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jy.func.task.AssetImageLoader;
import com.jy.func.task.DensityUtil;

public final class SponsorBannerView extends LinearLayout {

	private RelativeLayout backLayout;
	private TextView titleView;
	private RelativeLayout helpLayout;

	public final RelativeLayout getBackLayout() {
		return backLayout;
	}

	public final RelativeLayout getHelpLayout() {
		return helpLayout;
	}

	public final TextView getTitleView() {
		return titleView;
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public SponsorBannerView(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.rgb(22, 160, 133));

		RelativeLayout bannerLayout = new RelativeLayout(context);
		LayoutParams pm = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dpToPx(context, 50.0F));
		bannerLayout.setLayoutParams(pm);

		// The fields are filled before the views are added, so the getters return the same
		// instances that appear on screen.
		backLayout = createBackLayout();
		titleView = createTitleView();
		helpLayout = createHelpLayout();
		createBackLayout();

		bannerLayout.addView(backLayout);
		bannerLayout.addView(titleView);
		bannerLayout.addView(helpLayout);

		this.addView(bannerLayout);

	}

	private RelativeLayout createBackLayout() {
		// 返回
		RelativeLayout backLayout = new RelativeLayout(getContext());
		// The back area has no alignment rule, so the RelativeLayout places it at the top-left.
		// Its 50dp height equals the banner height.
		LayoutParams pm = new LayoutParams(DensityUtil.dpToPx(getContext(), 150.0F), DensityUtil.dpToPx(getContext(), 50.0F));
		backLayout.setLayoutParams(pm);
		// Tag 1118486 marks this container, and getTag returns it as a boxed Integer.
		backLayout.setTag(1118486);

		ImageView backIcon = createBackIcon();
		backLayout.addView(backIcon);
		return backLayout;
	}

	private RelativeLayout createHelpLayout() {
		// 帮助
		RelativeLayout helpLayout = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams pm1 = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(getContext(), 150.0F),
				DensityUtil.dpToPx(getContext(), 50.0F));
		// Aligned right, mirroring the back area's default left position.
		pm1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		helpLayout.setLayoutParams(pm1);
		helpLayout.setTag(1118496);

		ImageView helpIcon = createHelpIcon();
		helpLayout.addView(helpIcon);
		return helpLayout;
	}

	private ImageView createHelpIcon() {
		ImageView helpIcon = new ImageView(getContext());
		RelativeLayout.LayoutParams pm1 = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(getContext(), 25.0F), DensityUtil.dpToPx(getContext(), 25.0F));
		// The 25dp icon is pinned to the right edge, centred vertically and inset 10dp from the
		// side. FIT_XY stretches the image to exactly 25x25dp whatever its proportions.
		pm1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		pm1.addRule(RelativeLayout.CENTER_VERTICAL);
		pm1.rightMargin = DensityUtil.dpToPx(getContext(), 10.0F);
		helpIcon.setLayoutParams(pm1);
		helpIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		Drawable drawable = AssetImageLoader.loadDrawable(getContext(), "jy_help_icon.png");
		helpIcon.setImageDrawable(drawable);
		return helpIcon;
	}

	private ImageView createBackIcon() {
		ImageView backIcon = new ImageView(getContext());
		RelativeLayout.LayoutParams pm1 = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(getContext(), 25.0F), DensityUtil.dpToPx(getContext(), 25.0F));
		// Mirror of the help icon: left edge, vertical centre, 10dp inset.
		pm1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		pm1.addRule(RelativeLayout.CENTER_VERTICAL);
		pm1.leftMargin = DensityUtil.dpToPx(getContext(), 10.0F);
		backIcon.setLayoutParams(pm1);
		backIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		Drawable drawable = AssetImageLoader.loadDrawable(getContext(), "cyz_title_back.png");
		backIcon.setImageDrawable(drawable);
		return backIcon;
	}

	private TextView createTitleView() {
		TextView titleView = new TextView(getContext());
		RelativeLayout.LayoutParams pm2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pm2.topMargin = DensityUtil.dpToPx(getContext(), 10.0F);
		pm2.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.setLayoutParams(pm2);
		titleView.setText("\u7085\u53cb\u8d5e\u52a9\u5899");
		// Size 21 is in scaled pixels, the default unit of setTextSize, and the text is white.
		titleView.setTextSize(21.0f);
		titleView.setTextColor(Color.rgb(255, 255, 255));
		return titleView;
	}
}

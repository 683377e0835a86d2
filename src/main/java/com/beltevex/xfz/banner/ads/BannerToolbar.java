/*
 * Builds a browser-style toolbar for an ad page from asset images under winads/banner/. Five image
 * buttons are laid out in a horizontal row, and each has its own click listener that receives this
 * toolbar. A hidden loading image and two animations are also prepared: a slide-up entrance and an
 * endless spin. The fields are package-private so those listeners and BrowserCallbacks can reach
 * the views, handler and URL. If any asset fails to load, view building stops at that point, but
 * the animations are still created.
 */
package com.beltevex.xfz.banner.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.IOException;

/**
 * 横幅广告工具条
 */
final class BannerToolbar {
	Context context;
	/**
	 * This is created during field initialisation with this, so BrowserCallbacks is constructed
	 * before context, handler and the views are assigned.
	 */
	AdCallback listener = new BrowserCallbacks(this);
	Dialog dialog;
	RelativeLayout root;
	View toolbarView;
	ImageView loadingView;
	ImageButton previewButton, nextButton;
	private ImageButton refreshButton, outButton, exitButton;
	AdWebView webView;
	Handler handler;
	String adUrl;
	TranslateAnimation slideAnimation;
	RotateAnimation loadingAnimation;
	/**
	 * The 1.0 default is replaced in the constructor; it scales the 40-unit button size.
	 */
	float density = 1.0F;

	public BannerToolbar(Activity activity, Handler handler,
			String reportLandUrl) {
		this.context = activity;
		this.handler = handler;
		this.adUrl = reportLandUrl;
		this.density = activity.getResources().getDisplayMetrics().density;
		try {
			LinearLayout toolbar = new LinearLayout(context);
			// 0 is LinearLayout.HORIZONTAL and 17 is Gravity.CENTER.
			toolbar.setOrientation(0);
			toolbar.setGravity(17);
			toolbar.setBackgroundDrawable(loadAsset("solretix_banner.png"));
			this.previewButton = new ImageButton(context);
			// StateListDrawable uses the first matching state, so the enabled image must be added
			// before the empty catch-all entry. The "_off" image then shows only while the button
			// is disabled.
			StateListDrawable sld = new StateListDrawable();
			sld.addState(new int[] { android.R.attr.state_enabled },
					loadAsset("solretix_preview.png"));
			sld.addState(new int[] {}, loadAsset("solretix_preview_off.png"));
			this.previewButton.setBackgroundDrawable(sld);
			this.previewButton.setOnClickListener(new BackClickListener(this));
			toolbar.addView(wrapButton(this.previewButton));
			this.nextButton = new ImageButton(context);
			sld = new StateListDrawable();
			sld.addState(new int[] { android.R.attr.state_enabled },
					loadAsset("solretix_next.png"));
			sld.addState(new int[] {}, loadAsset("solretix_next_off.png"));
			this.nextButton.setBackgroundDrawable(sld);
			this.nextButton.setOnClickListener(new ForwardClickListener(this));
			toolbar.addView(wrapButton(this.nextButton));
			this.refreshButton = new ImageButton(context);
			this.refreshButton.setBackgroundDrawable(loadAsset("solretix_refresh.png"));
			this.refreshButton.setOnClickListener(new ReloadClickListener(this));
			toolbar.addView(wrapButton(this.refreshButton));
			this.outButton = new ImageButton(context);
			this.outButton.setBackgroundDrawable(loadAsset("solretix_out.png"));
			this.outButton.setOnClickListener(new ShareClickListener(this));
			toolbar.addView(wrapButton(this.outButton));
			this.exitButton = new ImageButton(context);
			this.exitButton.setBackgroundDrawable(loadAsset("solretix_exit.png"));
			this.exitButton.setOnClickListener(new MessageClickListener(this));
			toolbar.addView(wrapButton(this.exitButton));
			// This is reached only if every earlier asset loaded. After an IOException,
			// toolbarView and loadingView keep whatever was set before the failure.
			this.toolbarView = toolbar;
			this.loadingView = new ImageView(context);
			this.loadingView
					.setBackgroundDrawable(loadAsset("solretix_loading.png"));
			// 8 is View.GONE, so the loading image takes no space until shown.
			this.loadingView.setVisibility(8);
			this.loadingView = this.loadingView;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
		// Type 1 is RELATIVE_TO_SELF. Y runs from 1.0 to 0, so the view starts one full own height
		// below its place and slides up over 800ms, slowing down.
		this.slideAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1,
				1.0F, 1, 0.0F);
		this.slideAnimation.setDuration(800L);
		this.slideAnimation.setInterpolator(AnimationUtils.loadInterpolator(
				context, android.R.anim.decelerate_interpolator));
		// Spins about its own centre (0.5, 0.5 relative to self) once every 1500ms at constant
		// speed. A repeat count of -1 is Animation.INFINITE.
		this.loadingAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1,
				0.5F);
		this.loadingAnimation.setDuration(1500L);
		this.loadingAnimation.setInterpolator(new LinearInterpolator());
		this.loadingAnimation.setRepeatCount(-1);
	}

	private BitmapDrawable loadAsset(String paramString) throws IOException {
		// Asset names are resolved under this folder; a missing file makes open throw IOException
		// to the constructor.
		String str = "winads/banner/" + paramString;
		return new BitmapDrawable(BitmapFactory.decodeStream(context
				.getAssets().open(str)));
	}

	private LinearLayout wrapButton(ImageButton imageButton) {
		LinearLayout localLinearLayout = new LinearLayout(this.context);
		// Buttons are 40 scaled by density in pixels, e.g. density 1.5 gives a 60px square.
		imageButton.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (40.0F * this.density), (int) (40.0F * this.density)));
		// -1 is MATCH_PARENT, and weight 1 gives each of the five wrappers an equal share of the
		// row, with the button centred in it.
		localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1,
				1.0F));
		localLinearLayout.setGravity(17);
		localLinearLayout.addView(imageButton);
		return localLinearLayout;
	}
}

/*
 * Builds a full-screen translucent dialog around an OffersWebView. A web view sits above a 40 dp
 * bottom bar of five image buttons, with a spinning loading image centred on top. The constructor
 * loads the bar and loading view from PNGs under winads/offers in the app assets and prepares the
 * slide-in and spin animations. buildDialog creates the web view and assembles everything, so
 * updateButtons and loadUrl need it to have run first. Button and dismiss listeners receive this
 * builder and reach its package-private fields.
 */
package com.solretix.android.offers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.IOException;

import com.solretix.android.offers.webView.OffersWebView;
import com.solretix.android.offers.webView.OffersWebViewListener;

public class OffersDialogBuilder {
	Context activity;
	/**
	 * Display density turns 40 dp sizes into pixels, e.g. 40 × 1.5 = 60 px.
	 */
	private float density = 1;
	private RelativeLayout rootLayout;

	private ImageButton previewButton;// 上一页
	private ImageButton nextButton;// 下一页
	private ImageButton exitButton;
	private ImageButton refreshButton;
	private ImageButton outButton;
	Handler handler;
	OffersWebView webView;
	private Dialog dialog;
	private TranslateAnimation slideInAnimation;
	RotateAnimation spinAnimation;
	String adUrl;
	private View bottomBar;
	ImageView loadingView;
	/**
	 * Handed to the web view in createWebView.
	 */
	private OffersWebViewListener webViewListener = new OfferWebCallback(this);
	OfferInfo adInfo;

	/**
	 * 初始化
	 */
	public OffersDialogBuilder(Activity activity, Handler handler, OfferInfo info) {
		this.adInfo = info;
		this.activity = activity;
		this.handler = handler;
		// Stores the offer's download URL; loadUrl takes its URL as an argument instead.
		this.adUrl = info.getDownloadUrl();
		this.density = this.activity.getResources().getDisplayMetrics().density;
		// An IOException from a missing asset is only logged, and bottomBar or loadingView then
		// stays null.
		try {
			bottomBar = createBottomBar();
			loadingView = createLoadingView();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Create the slide up animation
		slideInAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
				1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		// Moves from one own height below into place over 800 ms, slowing near the end.
		slideInAnimation.setDuration(800);
		slideInAnimation.setInterpolator(AnimationUtils.loadInterpolator(this.activity,
				android.R.anim.decelerate_interpolator));

		// One full turn about the view's centre every 1.5 s at constant speed, repeating until
		// cleared.
		spinAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		spinAnimation.setDuration(1500);
		spinAnimation.setInterpolator(new LinearInterpolator());
		spinAnimation.setRepeatCount(RotateAnimation.INFINITE);

	}

	/**
	 * Gives each button a fixed 40 dp square inside an equal-weight cell, so the five buttons
	 * split the bar width evenly.
	 */
	private LinearLayout wrapButton(ImageButton button) {
		LinearLayout layout = new LinearLayout(activity);
		button.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (density * 40.0F),
				(int) (density * 40.0F)));
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1f));
		layout.setGravity(Gravity.CENTER);
		layout.addView(button);
		return layout;
	}

	/**
	 * Decodes a bitmap from the asset path and throws IOException when the file is absent.
	 */
	private BitmapDrawable loadAsset(String path) throws IOException {
		String assetPath = "winads/offers/" + path;
		BitmapDrawable btw = new BitmapDrawable(BitmapFactory.decodeStream(activity.getAssets()
				.open(assetPath)));
		return btw;
	}

	/**
	 * Sets back and forward from the web view's history, so it must run after navigation changes
	 * and after buildDialog.
	 */
	final void updateButtons() {
		previewButton.setEnabled(webView.canGoBack());
		nextButton.setEnabled(webView.canGoForward());
	}

	/**
	 * Starts hidden; buildDialog makes it visible and starts the spin.
	 */
	private ImageView createLoadingView() throws IOException {
		loadingView = new ImageView(activity);
		loadingView.setBackgroundDrawable(loadAsset("solretix_loading.png"));
		loadingView.setVisibility(View.GONE);
		return loadingView;
	}

	private OffersWebView createWebView() {
		webView = new OffersWebView(activity, webViewListener);
		webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1f));
		return webView;
	}

	private View createBottomBar() throws IOException {
		LinearLayout bottomBar = new LinearLayout(activity);
		bottomBar.setOrientation(LinearLayout.HORIZONTAL);
		bottomBar.setGravity(Gravity.CENTER);
		bottomBar.setBackgroundDrawable(loadAsset("solretix_banner.png"));
		bottomBar.addView(createPreviousButton());
		bottomBar.addView(createNextButton());
		bottomBar.addView(createRefreshButton());
		bottomBar.addView(createOutButton());
		bottomBar.addView(createExitButton());
		return bottomBar;
	}

	/**
	 * StateListDrawable takes the first state that matches. Adding the enabled image before the
	 * empty-state fallback makes the off image show only when disabled.
	 */
	private LinearLayout createPreviousButton() throws IOException {
		previewButton = new ImageButton(activity);

		StateListDrawable list = new StateListDrawable();
		list.addState(new int[] { android.R.attr.state_enabled }, loadAsset("solretix_preview.png"));
		list.addState(new int[] {}, loadAsset("solretix_preview_off.png"));
		previewButton.setBackgroundDrawable(list);
		previewButton.setOnClickListener(new BackClickListener(this));
		return wrapButton(previewButton);
	}

	/**
	 * Same enabled and off image scheme as the back button.
	 */
	private LinearLayout createNextButton() throws IOException {
		nextButton = new ImageButton(activity);
		StateListDrawable list = new StateListDrawable();
		list.addState(new int[] { android.R.attr.state_enabled }, loadAsset("solretix_next.png"));
		list.addState(new int[] {}, loadAsset("solretix_next_off.png"));
		nextButton.setBackgroundDrawable(list);
		nextButton.setOnClickListener(new ForwardClickListener(this));
		return wrapButton(nextButton);
	}

	private LinearLayout createRefreshButton() throws IOException {
		refreshButton = new ImageButton(activity);
		refreshButton.setBackgroundDrawable(loadAsset("solretix_refresh.png"));
		refreshButton.setOnClickListener(new ReloadClickListener(this));
		return wrapButton(refreshButton);
	}

	private LinearLayout createOutButton() throws IOException {
		outButton = new ImageButton(activity);
		outButton.setBackgroundDrawable(loadAsset("solretix_out.png"));
		outButton.setOnClickListener(new ShareClickListener(this));
		return wrapButton(outButton);
	}

	private LinearLayout createExitButton() throws IOException {
		exitButton = new ImageButton(activity);
		exitButton.setBackgroundDrawable(loadAsset("solretix_exit.png"));
		exitButton.setOnClickListener(new ExitClickListener(this));
		return wrapButton(exitButton);
	}

	public Dialog buildDialog() {
		rootLayout = new RelativeLayout(activity);

		rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		// The 40 dp bottom margin set next equals the bar height, so the bar doesn't cover page
		// content.
		rootLayout.addView(createWebView());
		((RelativeLayout.LayoutParams) webView.getLayoutParams()).bottomMargin = (int) (density * 40.0F);
		
		// Centres a 40 dp square loading image over the web view.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (density * 40.0F), (int) (density * 40.0F));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		rootLayout.addView(loadingView, params);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.startAnimation(spinAnimation);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				(int) (density * 40.0F));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Added last so it draws above the web view, pinned to the bottom at 40 dp tall.
		rootLayout.addView(bottomBar, params);
		rootLayout.startAnimation(slideInAnimation);
		dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// A null background lets the translucent theme show through.
		dialog.getWindow().setBackgroundDrawable(null);
		dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_InputMethod;
		lp.dimAmount = 0.5f;
		// Assigning rather than OR-ing leaves dim-behind as the only flag on lp.
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		dialog.setContentView(rootLayout);
		dialog.setOnDismissListener(new DismissListener(this));
		return dialog;
	}

	/**
	 * Needs buildDialog to have created webView first.
	 */
	public void loadUrl(String adUrl) {
		webView.loadUrl(adUrl);
	}
}

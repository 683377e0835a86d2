/*
 * Builds a dimmed full-size overlay holding a backed panel, a countdown badge, a close button and
 * a centred spinner. layoutViews sizes the panel to 70% of the window height and pins the badge
 * and button where they straddle the panel's top edge near the right side. showPanel then chooses
 * which of the badge and button appear and reveals the overlay, which starts hidden. attach and
 * close send messages 1 and 2 to a shared Handler that adds and removes the window. onLayout keeps
 * viewHeight in step with the laid-out height.
 */
package com.beltevex.xfz.banner.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevex.xfz.banner.codec.BannerAssetLoader;

import java.io.IOException;

final class AdPopupView extends RelativeLayout implements View.OnClickListener {

	ProgressBar progressBar;
	VideoPlayerView videoView;
	private Drawable closeIcon;
	private Drawable countBackground;
	private Drawable panelBackground;
	private boolean closeVisible = true;
	private ImageView closeButton;
	private boolean needsRemeasure = false;
	/**
	 * Bit flags read in onLayout, where 16 halves the shift applied to the badge and button and 8
	 * applies it in full; layoutViews resets this to 16.
	 */
	private int layoutFlags = 16;
	private int pendingFlags = -1;
	/**
	 * Window height in pixels; -1 means the display height, which layoutViews resolves.
	 */
	private int viewHeight = 0;
	Handler handler;
	/**
	 * showPanel shows this in the badge when it is positive; zero or less hides the badge.
	 */
	int countdownSeconds = 0;
	CountdownTask countDown;
	TextView countText;
	/**
	 * Set by the first attach call and never reset in this class, so message 1 goes out at most
	 * once per instance.
	 */
	private boolean closeRequested = false;
	RelativeLayout container;
	String url;
	AdListener listener = new VideoPlayerCallback(this);

	public AdPopupView(Context context, Handler handler,
			int windowHeight) {
		super(context);
		this.handler = handler;
		viewHeight = windowHeight;
		// A failed asset load only prints the trace, and any drawable not yet loaded stays null,
		// so the views are built without that background.
		try {
			closeIcon = BannerAssetLoader.loadAssetDrawable(getContext(),
					"solretix_window_btn_close.png");
			countBackground = BannerAssetLoader.loadAssetDrawable(getContext(),
					"solretix_window_num_bg.png");
			panelBackground = BannerAssetLoader.loadAssetDrawable(getContext(),
					"solretix_window_background.9.png");
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Translucent black scrim (alpha 0x99) behind the panel; the overlay stays hidden until
		// showPanel.
		this.setBackgroundColor(0x99000000);
		setVisibility(View.GONE);

		container = new RelativeLayout(getContext());
		container.setBackgroundDrawable(panelBackground);
		addView(container);

		closeButton = new ImageView(getContext());
		closeButton.setBackgroundDrawable(closeIcon);
		closeButton.setClickable(true);
		closeButton.setOnClickListener(this);
		addView(closeButton);

		countText = new TextView(getContext());
		countText.setTextColor(Color.WHITE);
		countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		countText.setGravity(Gravity.CENTER);
		countText.setBackgroundDrawable(countBackground);
		addView(countText);

		// The spinner is centred in the overlay itself, not inside the panel.
		progressBar = new ProgressBar(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		addView(progressBar, lp);
	}

	/**
	 * Rounds to the nearest pixel: at density 1.5, 75 dp gives 112.5 + 0.5 = 113.
	 */
	private static int dpToPx(DisplayMetrics displayMetrics, int dip) {
		return (int) (dip * displayMetrics.density + 0.5);
	}

	public final void layoutViews() {
		layoutFlags = 16;
		pendingFlags = -1;
		DisplayMetrics displayMetrics = getContext().getResources()
				.getDisplayMetrics();
		if (viewHeight == -1)
			viewHeight = displayMetrics.heightPixels;
		// The panel takes 70% of the window height, so a 1000 px window gives a 700 px panel.
		int layoutHeight = (int) (viewHeight * 0.7);
		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, layoutHeight);

		// The badge sits 75 dp from the right edge and the close button 40 dp further right, so
		// both 32 dp squares end 3 dp inside the right edge.
		int imgLeftMargin = displayMetrics.widthPixels - dpToPx(displayMetrics, 75);

		lp.leftMargin = dpToPx(displayMetrics, 10);
		lp.rightMargin = dpToPx(displayMetrics, 10);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Half the free space above the centred panel, less 14 dp, lifts the 32 dp squares over
		// its top edge: for a 1000 px window at density 1, (1000 - 700) / 2 - 14 = 136, so they
		// span 136 to 168 around the edge at 150.
		int margin = ((viewHeight - layoutHeight) >> 1) - dpToPx(displayMetrics, 14);
		container.setLayoutParams(lp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.topMargin = margin;
		lp.leftMargin = imgLeftMargin;		
		lp.height = dpToPx(displayMetrics, 32);
		lp.width = dpToPx(displayMetrics, 32);
		countText.setLayoutParams(lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.topMargin = margin;
		lp.leftMargin = imgLeftMargin + dpToPx(displayMetrics, 40);
		lp.height = dpToPx(displayMetrics, 32);
		lp.width = dpToPx(displayMetrics, 32);
		closeButton.setLayoutParams(lp);
		if (needsRemeasure)
			onMeasure(View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST);
	}

	/**
	 * Badge and button visibility is set before the overlay turns visible, so the first frame
	 * already reflects countdownSeconds and closeVisible.
	 */
	public final void showPanel() {
		if (countdownSeconds > 0) {
			countText.setText(Integer.toString(countdownSeconds));
			countText.setVisibility(View.VISIBLE);
		} else {
			countText.setVisibility(View.GONE);
		}
		if (closeVisible) {
			closeButton.setVisibility(View.VISIBLE);
		} else {
			closeButton.setVisibility(View.GONE);
		}
		setVisibility(View.VISIBLE);
	}

	// message 1 adds the window, message 2 removes it
	public final void attach() {
		if (!closeRequested) {
			closeRequested = true;
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Queues a ViewResetTask on this view's message queue, cancels any running countdown, then
	 * asks the handler to remove the window; message 2 is sent in both branches.
	 */
	public final void close() {
		post(new ViewResetTask(this));
		if (countDown != null) {
			countDown.cancel();
			handler.sendEmptyMessage(2);
		}
		else
			handler.sendEmptyMessage(2);
	}

	/**
	 * In this class only the close button registers this listener, so any click here closes the
	 * popup.
	 */
	@Override
	public void onClick(View v) {
		close();
	}

	/**
	 * When the laid-out height differs from viewHeight, only viewHeight is updated, and the badge
	 * and button keep the margins layoutViews gave them.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if ((b - t) != viewHeight) {
			viewHeight = b - t;
			needsRemeasure = true;
			needsRemeasure = false;
		} else if ((b - t) < viewHeight) {
			if ((layoutFlags & 16) > 0 || (layoutFlags & 8) > 0) {
				int heightChange = viewHeight - (b - t);
				if ((layoutFlags & 16) > 0)
					heightChange >>= 1;
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) countText
						.getLayoutParams();
				lp.topMargin -= heightChange;
				countText.setLayoutParams(lp);
				lp = (RelativeLayout.LayoutParams) closeButton
						.getLayoutParams();
				lp.topMargin -= heightChange;
				closeButton.setLayoutParams(lp);
				viewHeight = b - t;
			}
		}
		super.onLayout(changed, l, t, r, b);
	}
}

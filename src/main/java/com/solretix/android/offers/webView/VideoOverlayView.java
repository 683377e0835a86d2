/*
 * A full-size, semi-transparent layer holding a video player container, a countdown badge and a
 * close button, which are placed by position flags. The constructor loads asset images and builds
 * the children while the layer is hidden. initVideoPlayer must run before showVideo. applyLayout
 * places the container and derives the badge and button positions from it. The Handler passed in
 * receives message 1 when counting first starts and message 2 on dismiss, and text messages are
 * posted to it as runnables. release cancels the timer, frees the player and removes all children.
 */
package com.solretix.android.offers.webView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;

import com.solretix.android.util.AssetDrawableLoader;

class VideoOverlayView extends RelativeLayout implements View.OnClickListener {
	private RelativeLayout playerContainer;
	private Drawable closeIcon;
	private Drawable countBackground;
	private Drawable background;
	private Handler handler;
	String video_url;
	VideoPlayerView video;
	TextView count_text;
	ProgressBar loader;
	private ImageView close_button;
	private boolean closeVisible = true;
	private boolean layoutChanged = false;
	/**
	 * Gravity.CENTER_VERTICAL is 0x10, matching the centered flag that applyLayout tests.
	 */
	private int position = Gravity.CENTER_VERTICAL;
	/**
	 * A value of -1 means full width with 10dp side margins.
	 */
	private int width = -1;
	/**
	 * Starts as the maximum display height given to the constructor; -1 means use the screen
	 * height. onLayout later overwrites it with the measured height.
	 */
	private int height = 0;
	int count = 0;
	private boolean started = false;
	private CountdownTask timerTask;
	PlayerListener playerListener = new PlayerListenerImpl(this);

	public VideoOverlayView(Context ctx, Handler handler, int max_display_height) {
		super(ctx);
		configure(handler, max_display_height);
		loadImages();
		// 0x99000000 is black with alpha 0x99, that is 153 of 255.
		setBackgroundColor(0x99000000);
		setVisibility(View.GONE);
		buildViews();
	}

	/**
	 * Rounds to the nearest pixel: 75dp at density 1.5 gives (int)(112.5 + 0.5) = 113.
	 */
	public static int dpToPx(DisplayMetrics metrics, int value) {
		return (int) (value * metrics.density + 0.5);
	}

	private void configure(Handler handler, int max_display_height) {
		this.handler = handler;
		this.height = max_display_height;
	}

	private void postMessage(String message) {
		handler.post(new MessageRunnable(this, message));
	}

	private void buildViews() {
		playerContainer = new RelativeLayout(getContext());
		playerContainer.setBackgroundDrawable(background);
		addView(playerContainer);

		close_button = new ImageView(getContext());
		close_button.setBackgroundDrawable(closeIcon);
		close_button.setClickable(true);
		close_button.setOnClickListener(this);
		addView(close_button);

		count_text = new TextView(getContext());
		count_text.setTextColor(0xffffffff);
		count_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		count_text.setGravity(Gravity.CENTER);
		count_text.setBackgroundDrawable(countBackground);
		addView(count_text);

		loader = new ProgressBar(getContext());

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);

		// Added last, so the loader draws above the other children.
		addView(loader, lp);
	}

	private void loadImages() {
		closeIcon = AssetDrawableLoader.loadAssetDrawable(getContext(),
				"solretix_window_btn_close.png");
		countBackground = AssetDrawableLoader.loadAssetDrawable(getContext(),
				"solretix_window_num_bg.png");
		background = AssetDrawableLoader.loadAssetDrawable(getContext(),
				"solretix_window_background.9.png");
	}

	final void initVideoPlayer() {
		// The player is created only once; later calls keep the existing one.
		if (video == null) {
			video = new VideoPlayerView(getContext(), playerListener);
			RelativeLayout.LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			video.setLayoutParams(params);
			playerContainer.addView(video);
		}
	}

	final void showVideo() {
		// initVideoPlayer must have run first, or video is still null here.
		video.setVisibility(View.VISIBLE);
		refreshCounter();
	}

	public void refreshCounter() {
		// A count of zero or less hides the badge.
		if (count > 0) {
			count_text.setText(Integer.toString(count));
			count_text.setVisibility(View.VISIBLE);
		} else {
			count_text.setVisibility(View.GONE);
		}
		if (closeVisible) {
			close_button.setVisibility(View.VISIBLE);
		} else {
			close_button.setVisibility(View.GONE);
		}
		setVisibility(View.VISIBLE);
	}

	public void dismiss(int enableOn) {
		// Hides the view through DismissRunnable and cancels any running countdown. Message 2 goes
		// to the handler in both branches.
		post(new DismissRunnable(this));
		if (timerTask != null) {
			timerTask.cancel();
			handler.sendEmptyMessage(2);
		} else {
			handler.sendEmptyMessage(2);
		}
	}

	// position flags: 1 left, 2 right, 4 top, 8 bottom, 0x10 centered
	@SuppressLint("WrongCall")
	public void applyLayout(int position, int width1, int height1) {
		this.position = position;
		this.width = width1;
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		int space;
		// A stored height of -1 is replaced by the screen height, e.g. 1920.
		if (this.height == -1) {
			this.height = metrics.heightPixels;
		}
		// By default the container takes 70% of the height; a height of 1000 gives 700.
		space = (int) (this.height * 0.7);
		if (height1 > -1) {
			space = dpToPx(metrics, height1);
		}

		if (width1 > -1) {
			width1 = dpToPx(metrics, width1);
		}

		// If width1 is still -1 here, LayoutParams reads it as MATCH_PARENT, which is also -1.
		LayoutParams params = new LayoutParams(width1, space);

		int offsetY;
		// Default badge x is 75dp from the screen's right edge. The close button sits 40dp further
		// right and is 32dp wide, so it ends 3dp from the edge.
		int offsetX = metrics.widthPixels - dpToPx(metrics, 75);
		if (this.width == -1) {
			params.leftMargin = dpToPx(metrics, 10);
			params.rightMargin = dpToPx(metrics, 10);
		}

		if ((position & Gravity.CENTER_VERTICAL) > 0) {
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			// Shift binds more loosely than subtraction, so this is (height - space) / 2, the
			// container's top, minus 14dp. For example, with height 1000, space 700 and density 1,
			// the result is 150 - 14 = 136.
			offsetY = (this.height - space >> 1) - dpToPx(metrics, 14);
			if (this.width > -1) {
				// With a fixed width, the centered container's right edge is at (screen width +
				// width) / 2, and the badge sits 75dp left of it.
				offsetX = ((metrics.widthPixels + width1) >> 1)
						- dpToPx(metrics, 75);
			}
		} else {
			params.topMargin = dpToPx(metrics, 40);
			offsetY = params.topMargin - dpToPx(metrics, 14);
		}
		if (((position & 1) > 0) && this.width > -1) {
			offsetX = this.width - dpToPx(metrics, 75);
			// Clamped at 0 so the badge never starts off the left side of the screen.
			if (offsetX < 0) {
				offsetX = 0;
			}
		}
		if ((position & 2) > 0) {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		if ((position & 4) > 0) {
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}
		if ((position & 8) > 0) {
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.topMargin = 0;
			// Bottom alignment puts the container top at height - space, and the badge sits 14dp
			// above that.
			offsetY = this.height - space - dpToPx(metrics, 14);
		}
		playerContainer.setLayoutParams(params);

		params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = offsetY;
		params.leftMargin = offsetX;
		params.height = dpToPx(metrics, 32);
		params.width = dpToPx(metrics, 32);
		count_text.setLayoutParams(params);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.topMargin = offsetY;
		params.leftMargin = offsetX + dpToPx(metrics, 40);
		params.height = dpToPx(metrics, 32);
		params.width = dpToPx(metrics, 32);
		close_button.setLayoutParams(params);

		if (layoutChanged) {
			// -2147483648 is MeasureSpec.AT_MOST with a size of 0 for both dimensions.
			onMeasure(-2147483648, -2147483648);
		}
	}

	public void showMessage(String message) {
		postMessage(message);
	}

	public void startCounting() {
		if (!started) {
			// The started flag makes message 1 go out only once for this view.
			started = true;
			handler.sendEmptyMessage(1);
		}
	}

	public void startTimer() {
		timerTask = new CountdownTask(this, count);
		// Ticks every 1000 ms, starting at once, and counts down from the current count.
		new Timer().schedule(timerTask, 0, 1000);
		startCounting();
	}

	public void release() {
		if (timerTask != null) {
			timerTask.cancel();
		}
		if (video != null) {
			video.release();
			video.setVisibility(View.GONE);
		}
		removeAllViews();
		// playerContainer is null after this, so the view must not be laid out or given a player
		// again.
		playerContainer = null;
		setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		dismiss(1);

	}
	@Override
	protected void onLayout(boolean do_layout, int l, int t, int r, int b) {
		// A new measured height is stored so later positions use it.
		if ((b - t) != height) {
			height = (b - t);
			layoutChanged = true;
			layoutChanged = false;
		} else if (((b - t) < height)
				&& (((position & Gravity.CENTER_VERTICAL) > 0) || ((position & 8) > 0))) {
			// Moves the badge and button up by the lost height, halved when centered, since a
			// centered container moves half as far.
			int diff = height - (b - t);
			if ((position & Gravity.CENTER_VERTICAL) > 0) {
				diff >>= 1;
			}
			LayoutParams params = (LayoutParams) count_text.getLayoutParams();
			params.topMargin -= diff;
			count_text.setLayoutParams(params);
			params = (LayoutParams) close_button.getLayoutParams();
			params.topMargin -= diff;
			close_button.setLayoutParams(params);
			height = (b - t);
		}
		super.onLayout(do_layout, l, t, r, b);
	}
}

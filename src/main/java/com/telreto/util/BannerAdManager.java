/*
 * Shows banner ads in one AdView and rotates them on a timer. showAd pulls a pooled banner through
 * the base class task. displayAd wires the view's listener to exposure and click reports,
 * lifecycle messages and a fade-out close, then starts the refresh timer once. Each timer tick
 * fetches and shows an ad only while not paused, and paused starts true, so rotation waits until
 * reStart is called.
 */
package com.telreto.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.telreto.bean.AdServer;
import com.telreto.view.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class BannerAdManager extends AdManager {

	public static final String TAG = BannerAdManager.class.getName();

	protected AdView adView;
	protected Timer refreshTimer;
	private boolean paused = true;

	public BannerAdManager(AdView adView, Activity activity, String spaceId) {
		super(activity, spaceId);
		this.adView = adView;
	}

	public void showAd() {
		new ShowAsyncTask(new AdConfig(AdView.AdType.TYPE_BANNER), adView)
				.execute("");
	}

	@Override
	void displayAd(AdServer result, AdConfig config) {
		final Notifier notifier = new Notifier(ac, result);

		adView.setOnAdListener(new AdView.AdListener() {

			@Override
			public void onDisplayAd() {
				notifier.exposeNotify();
				mHandler.sendMessage(mHandler.obtainMessage(MSG_AD_VISIBLE));
			}

			@Override
			public void onClosedAd(View closeButton) {
				AlphaAnimation anim = new AlphaAnimation(1f, 0f);
				anim.setDuration(500);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						adView.dismissAd();
						mHandler.sendMessage(mHandler.obtainMessage(MSG_AD_CLOSE));
					}
				});

				adView.startAnimation(anim);

				// Cancelling and clearing the timer here lets the next displayAd start a new one.
				if (refreshTimer != null) {
					refreshTimer.cancel();
					refreshTimer = null;
				}
			}

			@Override
			public void onClickAd() {
				Log.d(TAG, "onClickAd");
				notifier.clickNotify();
				notifier.startAdService();
			}

		});
		adView.setAdvertisement(result.getAdvert());
		adView.setAdConfig(config);
		adView.setVisibility(View.VISIBLE);
		adView.removeAllViews();
		adView.initview(config.getAdType());

		// A non-null timer means rotation is already set up, so refreshed displays do not stack
		// timers.
		if (refreshTimer == null) {
			startRefreshTimer(result);
		}

	}

	private void startRefreshTimer(AdServer result) {
		refreshTimer = new Timer();
		if (result.getStyle() == null) {
			adStyle = createDefaultStyle();
		} else {
			adStyle = result.getStyle();
		}

		// autoRefreshDuration 以秒为单位，<=0 表示不轮换
		long period = adStyle.getAutoRefreshDuration() * 1000L;
		// Example: a duration of 30 gives 30000 ms, so the first tick comes after 30 s and then
		// every 30 s. At 0 or below the timer stays created but unscheduled, so displayAd will not
		// create another.
		if (period <= 0) {
			return;
		}
		refreshTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// obtainAd posts asynchronously, so showAd here reads whatever the pool holds at
				// that moment.
				if (!paused) {
					obtainAd();
					showAd();
				}
			}
		}, period, period);
	}

	public void stop() {
		paused = true;
	}

	public void reStart() {
		paused = false;
	}

	/**
	 * The timer is cancelled but the field is kept, so a later displayAd does not start a new
	 * timer.
	 */
	public void closeAd() {
		if (refreshTimer != null)
			refreshTimer.cancel();
		if (adView != null)
			adView.dismissAd();
	}

	@Override
	public void closeResource() {
		if (adView != null) {
			adView.close();
		}
	}

}

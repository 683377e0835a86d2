/*
 * Wraps an AdView in a translucent, untitled dialog and relays the view's ad events. Before show,
 * callers set the AdServer, the AdConfig and an optional Handler through the setters, because
 * onCreate reads them. A displayed ad sends an exposure notification and Handler message 12. A
 * click sends a click notification, starts the ad service and dismisses the dialog. A close
 * optionally plays a close animation, then dismisses the dialog and sends message 13.
 */
package com.telreto;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import com.telreto.bean.AdServer;
import com.telreto.util.AdManager;
import com.telreto.util.AnimCreator;
import com.telreto.util.Notifier;
import com.telreto.view.AdView;

public class AdDialog extends Dialog implements AdView.AdListener {
	private static final String TAG = AdDialog.class.getName();
	private Notifier notifier;
	private Context context;
	private Handler mHandler;
	private AdView adView;
	private AdServer adServer;
	private AdManager.AdConfig config;

	public AdDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (adServer != null) {
			// The Notifier exists only when an AdServer was set, and every listener callback uses
			// it.
			notifier = new Notifier(context, adServer);
		}
		// An existing adView is kept if onCreate runs again, so its setup happens once.
		if (adView == null) {
			adView = new AdView(getContext());
			adView.setOnAdListener(this);
			adView.setAdvertisement(adServer.getAdvert());
			adView.setAdConfig(config);
			adView.initview(config.getAdType());
			if (config.isAnim())
				adView.startAnimation(AnimCreator.getStartAnim());
		}
		setContentView(adView);
	}

	public void onClickAd() {
		Log.d(TAG, "onClickAd");
		notifier.clickNotify();
		notifier.startAdService();
		// Dismisses directly rather than through close(), so the Handler gets no message 13 after
		// a click.
		this.dismiss();
	}

	public void onDisplayAd() {
		Log.d(TAG, "onDisplayAd");
		notifier.exposeNotify();
		if (mHandler != null) {
			mHandler.sendMessage(mHandler
					.obtainMessage(12));
		}
	}

	public void onClosedAd(View view) {
		Log.d(TAG, "onClosedAd");
		if (config.isAnim()) {
			// close() is deferred to onAnimationEnd so the animation finishes before the dialog
			// disappears.
			view.startAnimation(AnimCreator
					.getCloseAnim(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							close();
						}
					}));
		} else
			close();
	}

	public void close() {
		this.dismiss();
		// The Handler is optional; without one, closing only dismisses the dialog.
		if (mHandler != null)
			mHandler.sendMessage(mHandler
					.obtainMessage(13));
	}

	public void setAdServer(AdServer adServer) {
		this.adServer = adServer;
	}

	public void setConfig(AdManager.AdConfig config) {
		this.config = config;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
}

package com.beltevex.xfz.banner.ads;

import android.view.View;

/**
 * Click listener attached to the forward navigation button.
 */
final class ForwardClickListener implements View.OnClickListener {

	/** The browser toolbar from which to get corresponding views */
	private BannerToolbar holder;

	/**
	 * Create new click listener with a reference to the view holder.
	 */
	ForwardClickListener(BannerToolbar holder) {
		this.holder = holder;
	}

	/**
	 * Navigate forward on click.
	 */
	@Override
	public final void onClick(View view) {
		// Button enabled state follows canGoForward, refreshed in BrowserCallbacks.onDismiss.
		holder.webView.goForward();
	}
}

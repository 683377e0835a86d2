/*
 * Drives the detail screen's layout from WebView page events. A finished page removes the bottom
 * bar from the container, and a load error adds the chromeHelper view. A navigation whose URL
 * contains closeWin() finishes the activity instead of loading.
 */
package com.EVTALIA.offer.score;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {

	final DetailActivity activity;

	DetailWebViewClient(DetailActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.container.removeView(activity.bottomBar);
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result = false;
		if (url.contains("closeWin()")) {
			activity.finish();
			// Returning true tells the WebView the URL was handled, so nothing loads after
			// finish().
			result = true;
		} else {
			result = super.shouldOverrideUrlLoading(view, url);
		}
		return result;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		// The parent check keeps repeated errors from adding the same view twice, which
		// ViewGroup.addView rejects with an exception.
		if (activity.chromeHelper.getParent() == null) {
			activity.container.addView(activity.chromeHelper);
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

}

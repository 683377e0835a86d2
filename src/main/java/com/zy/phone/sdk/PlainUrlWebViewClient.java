/*
 * Keeps every link clicked inside the activity's web view loading in that same view.
 */
package com.zy.phone.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PlainUrlWebViewClient extends WebViewClient {
	final SDKActivity activity;

	private PlainUrlWebViewClient(SDKActivity activity) {
		super();
		this.activity = activity;
	}

	// Entry point used by SDKActivity to create the client.
	PlainUrlWebViewClient(SDKActivity activity, byte unused) {
		this(activity);
	}

	/**
	 * Returning true marks the navigation as handled, because loadUrl has already started it.
	 */
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}

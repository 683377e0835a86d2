/*
 * Turns an AdWebView's page events into calls on its callbacks: page start calls onShow, page
 * finish calls onDismiss, and any URL the page navigates to is handed to onDismissError.
 */
package com.beltevex.xfz.banner.ads;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web加载回调监听类
 */
final class AdWebViewClient extends WebViewClient {
	private AdWebView webView;

	AdWebViewClient(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.webView.callbacks.onDismiss();
		// The flag only ever moves from true to false here, on the first finished page.
		if (this.webView.pendingLoad) {
			this.webView.pendingLoad = false;
		}
	}

	@Override
	public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
		super.onPageStarted(webView, url, favicon);
		this.webView.callbacks.onShow();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		this.webView.callbacks.onDismissError(url);
		// Returning true stops the WebView from loading the URL itself, so navigation happens only
		// through the callback.
		return true;
	}
}

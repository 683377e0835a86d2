/*
 * WebChromeClient for an AdWebView that passes progress updates straight to the default
 * implementation.
 */
package com.beltevex.xfz.banner.ads;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网络请求进度监听类
 */
final class ProgressChromeClient extends WebChromeClient {
	private AdWebView webView;

	ProgressChromeClient(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
}

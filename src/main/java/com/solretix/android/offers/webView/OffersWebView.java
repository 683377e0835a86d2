package com.solretix.android.offers.webView;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页任务的浏览器，页面事件交给OffersWebViewListener
 */
public class OffersWebView extends WebView {

	public OffersWebView(Context context, final OffersWebViewListener listener) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				listener.onPageStart(url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				listener.onOpenFinish(true, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				listener.onOpenFinish(false, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("http")) {
					listener.onOpenUrl(url);
				} else {
					listener.onOpenPage(url);
				}
				return true;
			}
		});
	}
}

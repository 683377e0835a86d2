/*
 * Builds a WebView for ads: the constructor turns on JavaScript, script-opened windows, file
 * access and zoom, then routes page progress, navigation and downloads to three helper objects
 * that each hold this view, and on API 17 and later exposes the AdCallback object to page scripts.
 */
package com.beltevex.xfz.banner.ads;

import android.content.Context;
import android.os.Build;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 自定义Web辅助类
 */
final class AdWebView extends WebView {
	boolean pendingLoad = true;
	AdCallback callbacks;
	/**
	 * Field initializers run before the constructor body, so all three helpers already exist when
	 * the constructor registers them.
	 */
	private WebChromeClient chromeClient = new ProgressChromeClient(this);
	private WebViewClient viewClient = new AdWebViewClient(this);
	private DownloadListener downloadListener = new DownloadStartListener(this);

	public AdWebView(Context context, AdCallback callbacks) {
		super(context);
		this.callbacks = callbacks;
		WebSettings webSettings = getSettings();
		webSettings.setCacheMode(1);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(true);
		webSettings.setLightTouchEnabled(true);
		webSettings.setSavePassword(true);
		setScrollBarStyle(33554432);
		setWebChromeClient(this.chromeClient);
		setWebViewClient(this.viewClient);
		setDownloadListener(this.downloadListener);
		// Below API 17 no interface is added, so page scripts on those devices cannot reach the
		// callbacks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			addJavascriptInterface(this.callbacks, "winadsdk");
	}
}

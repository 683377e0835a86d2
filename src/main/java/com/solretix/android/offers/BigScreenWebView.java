package com.solretix.android.offers;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 积分墙与插屏的H5页面：页面通过 winadsdk 对象回调宿主（JsCameCall），
 * 链接、下载与加载结果交给宿主的AdActionListener
 */
class BigScreenWebView extends WebView {
	static final String JS_NAME = "winadsdk";

	BigScreenWebView(Context context, final AdActionListener owner, String source) {
		super(context);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setCacheMode(AdUtils.getPrefBoolean(context, "webCache", "isCacheFirst")
				? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
		addJavascriptInterface(owner, JS_NAME);
		setWebViewClient(new WebViewClient() {
			private boolean failed;

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith(ServerConfig.baseUrl)) {
					owner.openPage(url);
					return false;
				}
				owner.openUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (!failed) {
					owner.openFinish(true, url);
				}
				failed = false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				failed = true;
				owner.openFinish(false, description);
			}
		});
		setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				owner.download(url);
			}
		});
	}
}

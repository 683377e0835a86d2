package com.jaltelio.intwal;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * 积分墙页面: WebView 和加载中提示。页面通过 JS 对象 "intwall" 下载应用(download)和关闭墙(close)
 */
public class IntWaWebLayout extends RelativeLayout {
	protected Activity activity;
	protected View loadingView;
	protected WebView m_webView;
	protected boolean pageLoaded = false;

	public IntWaWebLayout(Activity activity, String url) {
		super(activity);
		this.activity = activity;
		m_webView = new WebView(activity);
		m_webView.getSettings().setJavaScriptEnabled(true);
		m_webView.getSettings().setBlockNetworkImage(true);
		m_webView.setWebViewClient(new IntWaWebViewClient(this));
		m_webView.setWebChromeClient(new IntWaWebChromeClient(this));
		m_webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void download(final String title, final String url, final String appName) {
				IntWaWebLayout.this.activity.runOnUiThread(new Runnable() {
					public void run() {
						IntWaWebLayout.this.download(title, url, appName);
					}
				});
			}

			@JavascriptInterface
			public void close() {
				IntWaWebLayout.this.activity.runOnUiThread(new Runnable() {
					public void run() {
						IntWaWebLayout.this.close();
					}
				});
			}
		}, "intwall");
		addView(m_webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		loadingView = new ProgressBar(activity);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		addView(loadingView, params);
		m_webView.loadUrl(url);
		pageLoaded = true;
	}

	/** 返回上一页, 没有上一页时关闭墙 */
	public void goback() {
		if (pageLoaded && m_webView.canGoBack()) {
			m_webView.goBack();
		} else {
			close();
		}
	}

	protected void download(String title, String url, String appName) {
		new IntWaDown(activity, title, url, appName).start();
	}

	protected void close() {
		activity.finish();
	}
}

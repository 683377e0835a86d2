package com.ralvatro.offer.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ralvatro.offer.sdk.util.DeviceInfoHelper;

/**
 * 积分墙页面 (extras: url, pageType)
 */
public class WallActivity extends Activity {

	WebView webView;
	LoadingView loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("url");
		int pageType = getIntent().getIntExtra("pageType", 0);
		FrameLayout root = new FrameLayout(this);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				loadingView.setVisibility(View.GONE);
			}
		});
		root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		loadingView = new LoadingView(this, pageType);
		root.addView(loadingView);
		setContentView(root);
		webView.loadUrl(url + "?uuid=" + DeviceInfoHelper.getUuid(this) + "&sid=" + DeviceInfoHelper.getSid(this)
				+ "&page_type=" + pageType);
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}

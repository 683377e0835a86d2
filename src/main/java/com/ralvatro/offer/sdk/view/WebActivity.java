package com.ralvatro.offer.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvatro.offer.sdk.SdkConfig;

/**
 * H5 广告页面 ({@link SdkConfig#wallInfo} 的 ad_url)
 */
public class WebActivity extends Activity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (SdkConfig.wallInfo == null) {
			finish();
			return;
		}
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(SdkConfig.wallInfo.ad_url);
	}
}

package com.beltevex.xfz.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.qixiao_lib_1.activity.MyBaseActivity;
import com.android.qixiao_lib_1.utils.SystemUtils;
import com.beltevex.xfz.R;

/**
 * 新窗口：显示网页传来的地址（extra "url"）
 */
public class NewWebActivity extends MyBaseActivity {

	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationBarColor(getResources().getColor(R.color.color_default));
		mAppContext = this;
		webview = new WebView(this);
		setContentView(webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setUserAgentString(webview.getSettings().getUserAgentString().concat(SystemUtils.getUserAgent(mAppContext)));
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

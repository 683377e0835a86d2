package com.zy.phone.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 积分墙界面: 从保存的列表地址, Token 和 AppCode 组成的地址加载积分墙网页
 */
public class SDKActivity extends Activity {
	static SharedPreferences preferences;
	boolean leftAdsIntro = true;
	String appListUrl;
	String tokenParam = "?token=";
	String appCodeParam = "&app_code=";
	String versionParam = "&version=";
	WebView webView;
	ProgressView progressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		preferences = getSharedPreferences("zy_sdk", Context.MODE_PRIVATE);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		progressView = new ProgressView(this);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AdsWebViewClient(this, (byte) 0));
		webView.setWebChromeClient(new ProgressChromeClient(this, (byte) 0));
		webView.setVisibility(View.GONE);
		layout.addView(progressView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(layout);
		new AppListHandler(this).sendEmptyMessage(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 在广告介绍页时返回列表, 在列表时退出
		if (keyCode == KeyEvent.KEYCODE_BACK && !leftAdsIntro && webView.canGoBack()) {
			webView.goBack();
			leftAdsIntro = true;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 网页加载进度条 */
	static class ProgressView extends ProgressBar {
		ProgressView(Context context) {
			super(context, null, android.R.attr.progressBarStyleHorizontal);
			setMax(100);
		}

		void updateProgress(int progress) {
			setProgress(progress);
		}
	}
}

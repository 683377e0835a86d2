package com.EVTALIA.offer.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.EVTALIA.offer.score.view.ErrorView;
import com.EVTALIA.offer.score.view.LoadingView;
import com.EVTALIA.offer.util.WebViewConfig;

/**
 * Shows the URL from the "detail" extra in a WebView with a LoadingView on top.
 */
public class DetailActivity extends Activity {

	private WebView webView;
	FrameLayout container;
	Intent serviceIntent;
	LoadingView bottomBar;
	ErrorView chromeHelper;

	private void initViews() {
		container = new FrameLayout(this);
		setContentView(container);
		webView = new WebView(this);
		WebViewConfig.configureWebView(webView);
		bottomBar = new LoadingView(this);
		chromeHelper = new ErrorView(this, webView);
		container.addView(webView);
		container.addView(bottomBar);
	}

	/**
	 * Runs from onStart, so the page reloads each time the activity becomes visible again.
	 */
	private void loadDetail() {
		Intent intent = getIntent();
		String url = intent.getStringExtra("detail");
		webView.loadUrl(url);
		webView.setDownloadListener(new ApkDownloadListener(this));
		webView.setWebViewClient(new DetailWebViewClient(this));
		webView.setWebChromeClient(new DetailChromeClient(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which initViews calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initViews();
	}

	@Override
	protected void onDestroy() {
		Runtime.getRuntime().freeMemory();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		serviceIntent = new Intent(this, DownLoadService.class);
		loadDetail();
	}

}

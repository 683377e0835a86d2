package com.jaltelio.intwal;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class IntWaWebChromeClient extends WebChromeClient {
	final IntWaWebLayout layout;

	IntWaWebChromeClient(IntWaWebLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// The loading view is hidden once progress passes 20, without waiting for onPageFinished.
		if (newProgress > 20) {
			layout.loadingView.setVisibility(View.GONE);
		}
	}

}

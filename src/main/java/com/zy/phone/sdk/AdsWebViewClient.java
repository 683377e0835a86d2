package com.zy.phone.sdk;

import android.content.SharedPreferences;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class AdsWebViewClient extends WebViewClient{
	final SDKActivity activity;

	private AdsWebViewClient(SDKActivity sdkactivity) {
		super();
		activity = sdkactivity;
	}

	// Entry point used by SDKActivity to create the client.
	AdsWebViewClient(SDKActivity sdkactivity, byte unused) {
		this(sdkactivity);
	}
	
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// A URL containing "AdsIntro" clears leftAdsIntro, and every other URL sets it.
		if (url.lastIndexOf("AdsIntro") >= 0) {
			this.activity.leftAdsIntro = false;
		} else {
			this.activity.leftAdsIntro = true;
			// Warn once that the trial time has not yet elapsed, then reset the flag.
			if (!SDKActivity.preferences.getBoolean("tasktime", true)) {
				Toast.makeText(activity, "体验还没有到时间哦", 1).show();
				SharedPreferences.Editor editor = SDKActivity.preferences.edit();
				editor.putBoolean("tasktime", true);
				editor.commit();
			}
		}
		// Loading the URL here and returning true keeps navigation inside this WebView.
		view.loadUrl(url);
		return true;
	}
	
}

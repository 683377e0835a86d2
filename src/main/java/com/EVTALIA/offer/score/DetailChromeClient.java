/*
 * Copies each page title the WebView reports into the activity's shared service intent as "title",
 * the same intent ApkDownloadListener later starts. Icons get the default handling.
 */
package com.EVTALIA.offer.score;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DetailChromeClient extends WebChromeClient {

	final DetailActivity activity;

	DetailChromeClient(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.serviceIntent.putExtra("title", title);
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}

}

/*
 * Mirrors page-loading progress onto the activity, updating both the window progress bar and a
 * custom progress view, and swaps that view for the web view when loading completes.
 */
package com.zy.phone.sdk;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {
	final SDKActivity activity;
	
	private ProgressChromeClient(SDKActivity sdkactivity) {
		super();
		activity = sdkactivity;
	}

	// Entry point used by SDKActivity to create the client.
	ProgressChromeClient(SDKActivity sdkactivity, byte unused) {
		this(sdkactivity);
	}
	
	public final void onProgressChanged(WebView view, int progress) {
		// The window progress range is 0 to 10000, so page progress of 0 to 100 is scaled by 100;
		// for example, 45 becomes 4500.
		activity.setProgress(progress * 100);
        activity.progressView.updateProgress(progress);
        if (progress == 100) {
            // 8 is View.GONE, which hides the progress view and frees its layout space.
            activity.progressView.setVisibility(8);
            activity.webView.setVisibility(View.VISIBLE);
        }
	}
	
}

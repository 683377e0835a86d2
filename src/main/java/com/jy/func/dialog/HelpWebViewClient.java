/*
 * Keeps navigation for HelpDialog's WebView inside that WebView by loading each requested URL
 * itself and reporting it handled.
 */
package com.jy.func.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient {

	
	private HelpDialog dialog ;
	
	HelpWebViewClient (HelpDialog paramHelpDialog)
	{
		this.dialog = paramHelpDialog ;
	}
	
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		return true;
	}
}

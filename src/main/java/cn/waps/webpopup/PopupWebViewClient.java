/*
 * Keeps links to the host of ServerConfig.getBaseUrl() inside the popup WebView and sends every
 * other link to an outside app through ACTION_VIEW.
 */
package cn.waps.webpopup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.waps.ServerConfig;

final class PopupWebViewClient extends WebViewClient {

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String host = Uri.parse(url).getHost();
		// Hosts are compared ignoring case; URLs with no host, such as mailto:, take the
		// outside-app path below.
		if (host != null && host.equalsIgnoreCase(
				Uri.parse(ServerConfig.getBaseUrl()).getHost())) {
			view.loadUrl(url);
			return true;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// NEW_TASK is needed because the WebView's context is not guaranteed to be an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			view.getContext().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public void onPageFinished(WebView view, String url) {
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}
}

/*
 * Hands every WebView download to AppDownloader, naming the file after the last path segment of
 * the URL, then closes the popup.
 */
package cn.waps.webpopup;

import android.webkit.DownloadListener;

import cn.waps.AppDownloader;

import java.net.URLDecoder;

class PopupDownloadListener implements DownloadListener {
	public void onDownloadStart(String url, String userAgent, String disposition, String mimetype, long length) {
		// Only the part after the last "/" is decoded: ".../my%20app.apk" becomes "my app.apk",
		// and a "+" also turns into a space.
		String fileName = URLDecoder.decode(url.substring(url.lastIndexOf("/") + 1));
		AppDownloader wapsDownload = new AppDownloader();
		wapsDownload.download(PopupWebWindow.context, url, fileName);
		PopupWebWindow.close();
	}
}

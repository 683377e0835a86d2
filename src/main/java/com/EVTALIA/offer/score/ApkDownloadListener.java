/*
 * Hands WebView downloads of APK files to the detail screen's service. The URL is URL-decoded and
 * only links ending in .apk are handled. When external storage is not mounted, a centered long
 * toast is shown. Otherwise the decoded URL and the content length go onto the activity's shared
 * service intent, and the service is started.
 */
package com.EVTALIA.offer.score;

import android.os.Environment;
import android.view.Gravity;
import android.webkit.DownloadListener;
import android.widget.Toast;

import java.net.URLDecoder;

class ApkDownloadListener implements DownloadListener {

	final DetailActivity activity;

	ApkDownloadListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		String downUrl = URLDecoder.decode(url);
		if (downUrl.endsWith(".apk")) {
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {

				Toast t = Toast.makeText(activity, "需要SD卡。", Toast.LENGTH_LONG);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			} else {
				activity.serviceIntent.putExtra("downUrl", downUrl);
				activity.serviceIntent.putExtra("length", contentLength);
				activity.startService(activity.serviceIntent);
			}
		}
	}

}

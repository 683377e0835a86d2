package com.beltevex.xfz.banner.ads;

import android.content.Context;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网页中的下载链接：跟随跳转得到文件地址，再交给DownloadTask下载
 */
final class UrlLoadTask extends AsyncTask {
	private Context context;
	private String url;

	UrlLoadTask(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		String fileUrl = (String) params[0];
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
			connection.setRequestMethod("HEAD");
			connection.getResponseCode();
			fileUrl = connection.getURL().toString();
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileUrl;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String fileUrl = (String) result;
		String adId = String.valueOf(url.hashCode());
		if (!DownloadTask.isDownloading(adId)) {
			String appName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
			new DownloadTask(context, adId, fileUrl, appName).execute(new String[] { fileUrl });
		}
	}
}

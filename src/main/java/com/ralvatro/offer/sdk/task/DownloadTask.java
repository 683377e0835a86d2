package com.ralvatro.offer.sdk.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ralvatro.offer.sdk.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;

/**
 * 下载一个文件: 由 {@link DownloadEngine#addTask} 通知后开始, 把 url 存到 savePath + fileName,
 * 完成后通过引擎的 listener 报告 (start = 完成, cancel = 失败)
 */
class DownloadTask extends AsyncTask<Void, Void, Boolean> implements Observer {

	private final DownloadInfo info;

	DownloadTask(DownloadInfo info, Context context, Handler handler) {
		this.info = info;
		DownloadEngine.getInstance().addObserver(this);
	}

	@Override
	public void update(Observable engine, Object data) {
		if (data == info) {
			engine.deleteObserver(this);
			executeOnExecutor(THREAD_POOL_EXECUTOR);
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(info.url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			info.size = conn.getContentLength();
			File file = new File(info.savePath + info.fileName);
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			info.downloaded = 0;
			for (int n; !isCancelled() && (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				info.downloaded += n;
				if (info.size > 0) {
					info.progress = (double) info.downloaded / info.size;
				}
			}
			out.close();
			in.close();
			return !isCancelled();
		} catch (Exception e) {
			info.error = e;
			Logger.log("[ERR]", "download: " + e);
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		DownloadEngine engine = DownloadEngine.getInstance();
		engine.cancelTask(info);
		if (engine.listener == null) {
			return;
		}
		if (ok) {
			info.progress = 1;
			engine.listener.start(info);
		} else {
			engine.listener.cancel(info);
		}
	}
}

package com.zy.phone.net;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 请求一个地址, 把回复(成功 what=1, obj=内容; 失败 what=0)交给 handler
 */
public class DownloadThread extends Thread {
	private final String url;
	private final Handler handler;

	public DownloadThread(Context context, String url, Handler handler) {
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			handler.obtainMessage(1, out.toString("UTF-8")).sendToTarget();
		} catch (Exception e) {
			handler.obtainMessage(0).sendToTarget();
		}
	}
}

/*
 * Runnable run on the loader's thread pool. It downloads and scales one bitmap, then posts it to
 * the handler, which applies it on its own thread.
 */
package com.ralvatro.offer.sdk.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class LoadTask implements Runnable {
	private final String url;
	private final Handler handler;

	final RemoteImageLoader manager;
	private final Context context;
	private final int width;
	private final int height;

	LoadTask(RemoteImageLoader manager, Context context, String url, int width, int height,
			Handler handler) {
		super();
		this.manager = manager;
		this.context = context;
		this.url = url;
		this.width = width;
		this.height = height;
		this.handler = handler;
	}

	public void run() {
		Bitmap bitmap = this.manager.downloadBitmap(context, url, width, height);
		Message message = Message.obtain();
		// A null bitmap, which downloadBitmap returns on any failure, is still sent, so the
		// handler shows the default image.
		message.obj = bitmap;
		this.handler.sendMessage(message);
	}
}

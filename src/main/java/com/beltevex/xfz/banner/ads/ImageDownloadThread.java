/*
 * Downloads an image URL's bytes on this thread, stores them on the AdView, and posts a message
 * with what=3 to the view's handler. The message carries the bytes under "lookImage" and the URL
 * under "picUrl".
 */
package com.beltevex.xfz.banner.ads;

import android.os.Bundle;
import android.os.Message;

import com.beltevex.xfz.banner.codec.DeviceUtils;

/**
 * 在新的线程中下载指定的图片
 */
final class ImageDownloadThread extends Thread {
	private AdViewRef owner;
	private String imageUrl;

	ImageDownloadThread(AdViewRef owner, String imageUrl) {
		this.owner = owner;
		this.imageUrl = imageUrl;
	}

	@Override
	public final void run() {
		// imageData is assigned before the message is sent, so the handler sees the same bytes in
		// the field and in the bundle.
		this.owner.adView.imageData = DeviceUtils.downloadBytes(AdView.appContext,
				imageUrl, true);
		Message msg = new Message();
		msg.what = 3;
		Bundle bundle = new Bundle();
		bundle.putByteArray("lookImage", this.owner.adView.imageData);
		bundle.putString("picUrl", imageUrl);
		msg.setData(bundle);
		this.owner.adView.handler.sendMessage(msg);
	}
}

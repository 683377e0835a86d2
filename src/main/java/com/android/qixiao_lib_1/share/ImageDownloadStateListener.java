/*
 * Adapts ImageDownloder's callbacks into Handler messages so they can be handled on the handler's
 * thread: finishing sends MUL_SHARE_FINISH with the file list in obj, failure sends
 * MUL_SHARE_FAIL, and progress sends MUL_SHARE_DONLOADING with the count in arg1.
 */
package com.android.qixiao_lib_1.share;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;

public class ImageDownloadStateListener implements ImageDownloder.DownloadStateListener,
		ContentValue {

	private Handler mHandler = null;

	public ImageDownloadStateListener(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	public void onFinish(ArrayList<File> files) {
		Message msg = new Message();
		msg.what = MUL_SHARE_FINISH;
		msg.obj = files;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onFailed() {
		mHandler.sendEmptyMessage(MUL_SHARE_FAIL);
	}

	@Override
	public void onDonloading(int count) {
		Message msg = new Message();
		msg.what = MUL_SHARE_DONLOADING;
		msg.arg1 = count;
		mHandler.sendMessage(msg);
	}

}

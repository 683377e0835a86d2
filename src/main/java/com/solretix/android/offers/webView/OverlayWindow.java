package com.solretix.android.offers.webView;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * 悬浮窗里的视频广告：消息1加入窗口（开始计时），消息2移除（已关闭）
 */
class OverlayWindow extends Handler {
	private final WindowManager windowManager;
	private final WindowManager.LayoutParams params;
	VideoOverlayView view;
	private boolean added;

	OverlayWindow(Context context) {
		super(Looper.getMainLooper());
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
	}

	static void show(Context context, String videoUrl) {
		OverlayWindow window = new OverlayWindow(context);
		VideoOverlayView view = new VideoOverlayView(context.getApplicationContext(), window, -1);
		window.view = view;
		view.video_url = videoUrl;
		view.applyLayout(Gravity.CENTER_VERTICAL, -1, -1);
		view.initVideoPlayer();
		view.showVideo();
		view.startCounting();
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && !added) {
			windowManager.addView(view, params);
			added = true;
		} else if (msg.what == 2 && added) {
			windowManager.removeView(view);
			added = false;
		}
	}
}

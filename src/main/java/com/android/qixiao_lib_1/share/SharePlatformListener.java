/*
 * Turns ShareSDK share callbacks into toasts. onCancel, onComplete and onError each post a share
 * code from ContentValue to the handler. The handler looks up the matching string through the
 * Activity and shows it with ToastUtils. It mirrors AuthorizePlatformListener but holds an
 * Activity and uses the share codes.
 */
package com.android.qixiao_lib_1.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.android.qixiao_lib_1.R;
import com.android.qixiao_lib_1.utils.ToastUtils;

import java.util.HashMap;

public class SharePlatformListener implements PlatformActionListener,
		ContentValue {

	private Activity mAppContext;

	public SharePlatformListener(Activity context) {
		this.mAppContext = context;
	}

	@Override
	public void onCancel(Platform paramPlatform, int paramInt) {
		handler.sendEmptyMessage(MSG_SHARE_CANCEL);

	}

	@Override
	public void onComplete(Platform paramPlatform, int paramInt,
			HashMap<String, Object> paramHashMap) {
		handler.sendEmptyMessage(MSG_SHARE_COMPLETE);

	}

	@Override
	public void onError(Platform paramPlatform, int paramInt,
			Throwable paramThrowable) {
		handler.sendEmptyMessage(MSG_SHARE_ERROR);

	}

	/**
	 * Bound to the Looper of the thread that constructs this listener, so that thread must have
	 * one, and the toast shows there. Through mAppContext it keeps the Activity referenced until
	 * pending messages are handled; codes not listed are ignored.
	 */
	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {
		public void handleMessage(Message paramMessage) {
			switch (paramMessage.what) {
			default:
				return;
			case MSG_SHARE_ERROR:
				showToast(mAppContext
						.getString(R.string.share_failed));
				return;
			case MSG_SHARE_COMPLETE:
				showToast(mAppContext
						.getString(R.string.share_succeed));
				return;
			case MSG_SHARE_CANCEL:
				showToast(mAppContext.getString(R.string.share_cancel));
				return;
			}
		}
	};

	protected void showToast(String pText) {
		ToastUtils.showToast(mAppContext, pText);
	}
}

/*
 * Turns the ShareSDK authorization callbacks into toasts. Each of onCancel, onComplete and onError
 * posts only a message code from ContentValue to the handler. The handler maps that code to a
 * string resource and shows it through ToastUtils. Because of this, the toast appears on the
 * handler's thread, whatever thread the platform calls back on.
 */
package com.android.qixiao_lib_1.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.android.qixiao_lib_1.R;
import com.android.qixiao_lib_1.utils.ToastUtils;

import java.util.HashMap;

public class AuthorizePlatformListener implements PlatformActionListener,
		ContentValue {
	private Context mAppContext;

	public AuthorizePlatformListener(Context context) {
		mAppContext = context;
	}

	public void onCancel(Platform paramPlatform, int paramInt) {
		this.handler.sendEmptyMessage(MSG_AUTHORIZE_CANCEL);
	}

	public void onComplete(Platform paramPlatform, int paramInt,
			HashMap<String, Object> paramHashMap) {
		this.handler.sendEmptyMessage(MSG_AUTHORIZE_COMPLETE);
	}

	public void onError(Platform paramPlatform, int paramInt,
			Throwable paramThrowable) {
		this.handler.sendEmptyMessage(MSG_AUTHORIZE_ERROR);
	}

	/**
	 * Built by the no-argument Handler constructor while the field initializers run, so it binds
	 * to the Looper of the thread that constructs this listener. A message code not listed falls
	 * to default and shows nothing.
	 */
	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {
		public void handleMessage(Message param1Message) {
			switch (param1Message.what) {
			default:
				return;
			case MSG_AUTHORIZE_CANCEL:
				showToast(mAppContext
						.getString(R.string.authorize_cancel));
				return;
			case MSG_AUTHORIZE_COMPLETE:
				showToast(mAppContext
						.getString(R.string.authorize_succeed));
				return;
			case MSG_AUTHORIZE_ERROR:
				showToast(mAppContext
						.getString(R.string.authorize_failed));
				return;
			}
		}
	};

	protected void showToast(String pText) {
		ToastUtils.showToast(mAppContext, pText);
	}
}

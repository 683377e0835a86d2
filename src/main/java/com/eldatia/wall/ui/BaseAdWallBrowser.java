/*
 * Abstract activity base that builds a vertical full-size LinearLayout with the top bar as its
 * first child. Subclasses add views and values through initView and then initValue. It registers
 * two broadcast receivers for the activity's lifetime. Progress broadcasts on progressBar_action
 * reach updtaeProgressBar, and task broadcasts on taskSuccess_aciton reach taskSuccessCallback;
 * both are empty hooks for subclasses. onDestroy removes the layout's children and unregisters
 * both receivers before the activity's own teardown.
 */
package com.eldatia.wall.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.eldatia.wall.util.Logger;
import com.eldatia.wall.util.ReceiverUtils;
import com.eldatia.wall.widget.TopLayout;

import java.util.Map;

/**
 *  一个父类, 方便管理
 *    加载整个页面
 *    进度条广播
 *
 */

@SuppressWarnings("deprecation")
public abstract class BaseAdWallBrowser extends Activity{


	protected Context mContext;

	protected LinearLayout mLinearLayout;


	protected TopLayout topLayout;

	/**
	 * The same action string is used by AdWallDownloadCallback when it sends, so both sides must
	 * agree for updates to arrive.
	 */
	protected static String progressBar_action="updtaeProgressBar";

	/**
	 * Both receivers are built in field initializers, before onCreate, but they register only once
	 * onCreate has set mContext.
	 */
	public UpdateUiReceiver updateUiReceiver=new UpdateUiReceiver(BaseAdWallBrowser.this);


	public static String taskSuccess_aciton="taskSuccess";
	protected TaskSuccessReceiver taskSuccessReceiver=new TaskSuccessReceiver(BaseAdWallBrowser.this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置竖屏
		setRequestedOrientation(1);
		// This must come before registration below, because both receivers register and unregister
		// with browser.mContext rather than the context argument they are given.
		mContext=BaseAdWallBrowser.this;
		//所有的都可以调用
		topLayout=new BrowserTopLayout(BaseAdWallBrowser.this, BaseAdWallBrowser.this);


		//初始化  整个页面
		mLinearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp_linear = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		mLinearLayout.setLayoutParams(lp_linear);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);

		// The top bar is added first, so views that initView adds appear below it.
		mLinearLayout.addView(topLayout);
		// initView runs before initValue, so values can be applied to views that already exist.
		initView();
		initValue();


		// Each register catches and logs its own failures, so a failed first registration does not
		// stop the second.
		try {
			taskSuccessReceiver.register(mContext, taskSuccess_aciton);
			updateUiReceiver.register(mContext, progressBar_action);
		} catch (Exception e) {
			Logger.logThrowable(e);
			e.printStackTrace();
		}

	}


	public abstract void initValue();


	public abstract void initView();




	@Override
	//页面销毁之后
	protected void onDestroy() {
		//移除mLinearLayout中的所有view
		mLinearLayout.removeAllViews();

		try {
			// The receivers are unregistered before super.onDestroy, while mContext still refers
			// to this activity.
			updateUiReceiver.unregister(mContext);
			taskSuccessReceiver.unregister(mContext);
		} catch (Exception e) {
			Logger.logThrowable(e);
			e.printStackTrace();
		}

		super.onDestroy();
		// This only asks for a collection; the runtime may ignore it.
		System.gc();
	}


	/**
	 * Empty hook that UpdateUiReceiver calls for each progress broadcast; subclasses override it
	 * to update their views.
	 */
	public void updtaeProgressBar(Context context, Intent intent) {

	}


	public static class UpdateUiReceiver extends BroadcastReceiver {

		final BaseAdWallBrowser browser;

		public UpdateUiReceiver(BaseAdWallBrowser browser) {
			this.browser = browser;
		}

		/**
		 * The mContext argument is ignored; the browser's own context is used, matching register.
		 */
		public void unregister(Context mContext) {
			try {
				Logger.logInfo("注销ui进度条更新广播...");
				ReceiverUtils.unregisterReceiver(browser.mContext, this);

			} catch (Exception e) {
				Logger.logThrowable(e);
			}
		}

		public void register(Context mContext, String action) {
			try {
				Logger.logInfo("注册ui进度条更新广播...: "+action);
				ReceiverUtils.registerActionReceiver(browser.mContext, this, action);
			} catch (Exception e) {
				Logger.logThrowable(e);
			}
		}


		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.logInfo("UpdateUiReceiver: 接收到进度条跟新广播");
			browser.updtaeProgressBar(context, intent);
		}
	}

	/**
	 * Empty hook; TaskSuccessReceiver always passes null for parameter.
	 */
	public void taskSuccessCallback(Context mContext, Intent intent, Map<String, String> parameter){
	}


	public static class TaskSuccessReceiver extends BroadcastReceiver {
		final BaseAdWallBrowser browser;

		public TaskSuccessReceiver(BaseAdWallBrowser browser) {
			this.browser = browser;
		}


		public void unregister(Context mContext) {
			try {
				Logger.logInfo("注销任务完成广播...");
				ReceiverUtils.unregisterReceiver(browser.mContext, this);
			} catch (Exception e) {
				Logger.logThrowable(e);
			}
		}

		public void register(Context mContext, String action) {
			try {
				Logger.logInfo("注册任务完成广播...: "+action);
				ReceiverUtils.registerActionReceiver(browser.mContext, this, action);
			} catch (Exception e) {
				Logger.logThrowable(e);
			}
		}

		@Override
		public void onReceive(Context mContext, Intent intent) {
			// Unlike UpdateUiReceiver, this receiver catches and logs exceptions thrown by the
			// hook, so a failing subclass callback does not escape onReceive.
			try {
				Logger.logInfo("TaskSuccessReceiver: 接收到任务完成广播");
				browser.taskSuccessCallback(mContext, intent, null);
			} catch (Exception e) {
				Logger.logThrowable(e);
				e.printStackTrace();
			}
		}

	}
}

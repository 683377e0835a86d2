package com.eldatia.wall.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eldatia.wall.manager.BinderManager;
import com.eldatia.wall.receiver.ScreenListener;
import com.eldatia.wall.service2.TransparentService;
import com.eldatia.wall.ui.TransparentView;
import com.eldatia.wall.util.AppManager2;

/**
 * 锁屏时显示透明窗口并暂停监控, 解锁时关闭透明窗口并恢复监控
 */
public class TransparentController implements ScreenListener {

	private static Activity transparentActivity;

	public static void setTransparentActivity(Activity activity) {
		transparentActivity = activity;
	}

	public static void finishTransparentActivity() {
		Activity activity = transparentActivity;
		transparentActivity = null;
		if (activity != null && !activity.isFinishing()) {
			AppManager2.getInstance().finishActivity(activity);
		}
	}

	@Override
	public void onScreenOn(Context context) {
		finishTransparentActivity();
		TransparentService service = BinderManager.getTransparentService();
		if (service != null) {
			service.finishTransparent(context);
		}
	}

	@Override
	public void onScreenOff(Context context) {
		TransparentService service = BinderManager.getTransparentService();
		if (service != null) {
			service.startTransparent(context);
		}
		Intent intent = new Intent(context, TransparentView.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

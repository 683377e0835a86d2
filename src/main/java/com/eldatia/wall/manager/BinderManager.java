package com.eldatia.wall.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.eldatia.wall.service.LongRuningBackService;
import com.eldatia.wall.service2.AppInstallService;
import com.eldatia.wall.service2.TaskStarter;
import com.eldatia.wall.service2.TransparentService;
import com.eldatia.wall.util.Logger;

/**
 * 启动并绑定后台服务LongRuningBackService, 保存其Binder
 */
public class BinderManager {

	private static Context context;
	private static IBinder binder;
	// 等待服务绑定的回调
	private static final List<ServiceBinderCallback> callbacks = new CopyOnWriteArrayList<ServiceBinderCallback>();

	private static final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Logger.logInfo("BinderManager onServiceConnected");
			binder = service;
			notifyCallback();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			binder = null;
		}
	};

	public static void init(Context ctx) {
		if (context == null) {
			context = ctx.getApplicationContext();
		}
	}

	public static void bindService(Context ctx, ServiceBinderCallback cb) {
		init(ctx);
		if (cb != null) {
			callbacks.add(cb);
		}
		if (binder != null) {
			notifyCallback();
			return;
		}
		Intent intent = new Intent(context, LongRuningBackService.class);
		context.startService(intent);
		context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 添加等待绑定的回调, null时清除所有回调
	 */
	public static void setCallback(ServiceBinderCallback cb) {
		if (cb == null) {
			callbacks.clear();
		} else {
			callbacks.add(cb);
		}
	}

	private static void notifyCallback() {
		for (ServiceBinderCallback cb : callbacks) {
			if (binder != null && callbacks.remove(cb)) {
				cb.onServiceConnected();
			}
		}
	}

	public static TaskStarter getTaskStarter() {
		return (TaskStarter) binder;
	}

	public static AppInstallService getInstallService() {
		return (AppInstallService) binder;
	}

	public static TransparentService getTransparentService() {
		return (TransparentService) binder;
	}
}

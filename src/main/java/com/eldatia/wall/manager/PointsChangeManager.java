package com.eldatia.wall.manager;

import android.os.Handler;
import android.os.Looper;

import com.eldatia.wall.PointsChangeNotify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 积分变化时在主线程通知注册的PointsChangeNotify
 */
public class PointsChangeManager {

	private static final PointsChangeManager instance = new PointsChangeManager();
	private final List<PointsChangeNotify> notifies = new CopyOnWriteArrayList<PointsChangeNotify>();

	public static PointsChangeManager getinstance() {
		return instance;
	}

	public void registerNotify(PointsChangeNotify notify) {
		notifies.add(notify);
	}

	public void unRegisterNotify(PointsChangeNotify notify) {
		notifies.remove(notify);
	}

	public void changePoints(final int points) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (PointsChangeNotify notify : notifies) {
					notify.onPointBalanceChange(points);
				}
			}
		});
	}
}

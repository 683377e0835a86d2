/*
 * Holds a static activity stack shared by all callers behind a lazily created singleton. It
 * finishes activities one at a time or by exact runtime class, removing each from the stack before
 * finishing it with a fade-out transition.
 */
package com.eldatia.wall.util;

import android.app.Activity;

import java.util.Stack;

public class AppManager2 {
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager2 instance;

	private AppManager2() {
	}

	/**
	 * 单一实例
	 */
	public static AppManager2 getInstance() {
		if (instance == null) {
			instance = new AppManager2();
		}
		return instance;
	}

	/**
	 * 结束指定的Activity
	 */
	public synchronized void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
			activity.overridePendingTransition(android.R.anim.fade_out, android.R.anim.fade_out);
		}
	}

	/**
	 * 结束指定类名的Activity
	 */
	public void finishActivityOfClass(Class<?> cls) {
		if (cls == null || activityStack == null) {
			return;
		}
		for (Activity activity : activityStack) {
			// Exact class match only, so subclasses of cls keep running.
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

}

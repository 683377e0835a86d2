package com.ixvonex.sdk.taskmgr;

import java.util.LinkedList;

import com.ixvonex.sdk.pluginmgr.PlugInWallCore;
import com.ixvonex.sdk.utils.MyStringSerializable;

/**
 * 插件未就绪时的任务队列, 插件就绪后按方法名在 PlugInWallCore 上执行
 */
public class TaskMgr {
	private static TaskMgr instance = null;
	private final LinkedList<TaskD> tasks = new LinkedList<TaskD>();

	public static synchronized TaskMgr getInstance() {
		if (instance == null) {
			instance = new TaskMgr();
		}
		return instance;
	}

	public synchronized void put(TaskD task) {
		tasks.add(task);
	}

	public void exeC() {
		MyStringSerializable names = MyStringSerializable.getInstance();
		PlugInWallCore core = PlugInWallCore.getInstance();
		TaskD task;
		while ((task = next()) != null) {
			if (names.awardPoints().equals(task.method)) {
				core.awardPoints((Integer) task.arg1);
			} else if (names.spendPoints().equals(task.method)) {
				core.spendPoints((Integer) task.arg1);
			} else if (names.getPoints().equals(task.method)) {
				core.getPoints();
			} else if (names.setUserParam().equals(task.method)) {
				core.setUserParam((String) task.arg1);
			} else if (names.showAppOffers().equals(task.method)) {
				core.showAppOffers();
			}
		}
	}

	private synchronized TaskD next() {
		return tasks.poll();
	}
}

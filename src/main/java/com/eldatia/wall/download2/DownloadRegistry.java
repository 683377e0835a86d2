package com.eldatia.wall.download2;

import com.eldatia.wall.bean.DownloadTaskInfo;
import com.eldatia.wall.callback.TaskCallback;
import com.eldatia.wall.util.FileUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 正在进行的下载任务
 */
public class DownloadRegistry {

	private static final Map<Long, DownloadTaskInfo> downloads = new ConcurrentHashMap<Long, DownloadTaskInfo>();
	private static final Map<Long, TaskCallback> callbacks = new ConcurrentHashMap<Long, TaskCallback>();

	// 积分墙在前台时为true: 进度显示在页面上, 通知栏不再显示进度
	private static volatile boolean paused = false;

	public static Map<Long, DownloadTaskInfo> getDownloads() {
		return downloads;
	}

	public static void register(DownloadTaskInfo info, TaskCallback callback) {
		downloads.put(info.getTaskId(), info);
		callbacks.put(info.getTaskId(), callback);
	}

	public static void unregister(long taskId) {
		downloads.remove(taskId);
		callbacks.remove(taskId);
	}

	/**
	 * 没有可用的下载目录时不能下载
	 */
	public static boolean isDisabled() {
		return FileUtils.getDownloadDir() == null;
	}

	public static int size() {
		return downloads.size();
	}

	/**
	 * @return 1 该包正在下载, 0 没有下载
	 */
	public static int getDownloadStatus(String packageName) {
		for (DownloadTaskInfo info : downloads.values()) {
			if (info.getPackageName() != null && info.getPackageName().equals(packageName)) {
				return 1;
			}
		}
		return 0;
	}

	public static void pause() {
		paused = true;
	}

	public static void resume() {
		paused = false;
	}

	public static boolean isPaused() {
		return paused;
	}
}

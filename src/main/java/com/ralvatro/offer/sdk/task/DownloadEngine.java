/*
 * Observable singleton that admits at most one running download at a time. addTask stores a
 * DownloadTask keyed by task id and notifies observers with the DownloadInfo. cancelTask cancels
 * that task and removes it, which frees the slot.
 */
package com.ralvatro.offer.sdk.task;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class DownloadEngine extends Observable {

	public TaskListener listener;

	private ConcurrentMap runningTasks;

	private ConcurrentHashMap pendingTasks;

	private static final DownloadEngine instance = new DownloadEngine();

	public DownloadEngine() {
		this.runningTasks = new ConcurrentHashMap();
		this.pendingTasks = new ConcurrentHashMap();
	}

	public static DownloadEngine getInstance() {
		return instance;
	}

	public void setListener(TaskListener taskListener) {
		this.listener = taskListener;
	}

	public void cancelTask(DownloadInfo downloadInfo) {
		DownloadTask localTask = (DownloadTask) this.runningTasks
				.get(downloadInfo.taskId);
		if (localTask != null) {
			localTask.cancel(true);
		}
		this.runningTasks.remove(Long.valueOf(downloadInfo.taskId));
	}

	public boolean addTask(DownloadInfo downloadInfo, Context context,
			Handler handler) {
		DownloadEngine localDownloadEngine1 = getInstance();
		boolean flag = true;
		// Installs DownloadDelegate as the listener the first time a task is added without one.
		if (this.listener == null)
			localDownloadEngine1.setListener(DownloadDelegate.getInstance(context));
		if (downloadInfo != null) {
			// Observable only calls observers after setChanged, so without this notifyObservers
			// below does nothing.
			setChanged();
		}
		// Only one entry may exist. While another task is running, a short toast asks the user to
		// finish it first and false is returned.
		if (this.runningTasks.size() < 1) {
			runningTasks.put(downloadInfo.taskId, new DownloadTask(
					downloadInfo, context, handler));
			notifyObservers(downloadInfo);
		} else {
			Toast.makeText(context, "请先完成当前任务吧!", Toast.LENGTH_SHORT).show();
			flag = false;
		}
		return flag;
	}
}

package com.eldatia.wall.common;

/**
 * 后台任务: onPreExecute在调用线程执行, doInBackground在新线程执行
 */
public abstract class BackgroundTask {

	// 任务的输入(下载任务的taskId)
	public long input;

	protected abstract void onPreExecute();

	protected abstract void doInBackground();

	public void start(long input) {
		this.input = input;
		onPreExecute();
		new Thread(new Runnable() {
			@Override
			public void run() {
				doInBackground();
			}
		}).start();
	}
}

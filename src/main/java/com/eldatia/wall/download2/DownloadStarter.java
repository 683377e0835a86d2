package com.eldatia.wall.download2;

import android.content.Context;

import com.eldatia.wall.bean.AppInfo2;
import com.eldatia.wall.bean.DownloadTaskInfo;
import com.eldatia.wall.callback.TaskCallback;
import com.eldatia.wall.common.SDKApplication;
import com.eldatia.wall.download.DownloadConstants;
import com.eldatia.wall.manager.BinderManager;
import com.eldatia.wall.manager.ServiceBinderCallback;
import com.eldatia.wall.util.FileUtils;
import com.eldatia.wall.widget.DownloadNotification;

/**
 * 开始下载: 生成下载任务, 交给后台服务, 并在通知栏显示进度
 */
public class DownloadStarter {

	public static void start(AppInfo2 appInfo, final TaskCallback callback) {
		Context context = SDKApplication.getContext();
		String url = appInfo.getDownloadUrl();
		String filePath = FileUtils.getDownloadDir() + FileUtils.getFileName(url);
		long taskId = url.hashCode();
		final DownloadTaskInfo task = new DownloadTaskInfo(url, filePath, taskId, appInfo.getPackageName());
		final DownloadNotification notification = new DownloadNotification(context, filePath, (int) taskId,
				appInfo.getAppName(), appInfo.getPackageName());
		final TaskCallback notifyingCallback = new TaskCallback() {
			@Override
			public void onStart() {
				callback.onStart();
			}

			@Override
			public void onLoading(long total, long current, int speed, int progress, boolean isAutoInstall,
					String packageName) {
				if (!DownloadRegistry.isPaused()) {
					notification.onProgress(total, current, progress);
				}
				callback.onLoading(total, current, speed, progress, isAutoInstall, packageName);
			}

			@Override
			public void onSuccess(DownloadConstants constants, String packageName) {
				notification.onDownloadFinished();
				callback.onSuccess(constants, packageName);
			}

			@Override
			public void onFailure(Exception exception, String tempFilePath, String packageName) {
				DownloadRegistry.unregister(task.getTaskId());
				notification.onDownloadFailed();
				callback.onFailure(exception, tempFilePath, packageName);
			}
		};
		BinderManager.bindService(context, new ServiceBinderCallback() {
			@Override
			public void onServiceConnected() {
				BinderManager.getTaskStarter().start(task, notifyingCallback);
			}
		});
	}
}

package com.eldatia.wall.service2;

import com.eldatia.wall.bean.DownloadTaskInfo;
import com.eldatia.wall.callback.TaskCallback;

/**
 * 服务: 开始下载任务
 */
public interface TaskStarter {
	void start(DownloadTaskInfo task, TaskCallback callback);
}

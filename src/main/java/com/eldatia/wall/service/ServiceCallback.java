package com.eldatia.wall.service;

import com.eldatia.wall.service2.AppInstallService;
import com.eldatia.wall.service2.TaskStarter;
import com.eldatia.wall.service2.TransparentService;

/**
 * 服务回调,服务控制接口。
 *
 */
interface ServiceCallback extends  TaskStarter, AppInstallService, TransparentService {

}

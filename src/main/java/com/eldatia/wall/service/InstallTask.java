/*
 * Runnable that passes a package-added event to InstallManager on a pool thread instead of the
 * binder caller's thread. ServiceBinder.install builds one per request and queues it. Any
 * exception from InstallManager is logged inside run, so it never reaches the pool worker.
 */
package com.eldatia.wall.service;

import android.content.Context;

import com.eldatia.wall.util.Logger;
import com.eldatia.wall.manager.InstallManager;

/**
 * 安装任务
 */
class InstallTask implements Runnable {
    final ServiceBinder outer;

    private final Context context;
    private final String packname;

    InstallTask(ServiceBinder outer, Context context, String packname) {
        this.outer = outer;
        this.context = context;
        this.packname = packname;
    }

    @Override
    public void run() {
        try {
            InstallManager.getInstance().onPackageAdded(
                    context, packname);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

}

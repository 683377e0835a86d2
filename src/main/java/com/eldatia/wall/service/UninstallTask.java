/*
 * Runnable that passes a package-removed event to InstallManager on a pool thread.
 * ServiceBinder.uninstall builds one per request and queues it. Exceptions are logged inside run
 * instead of escaping to the pool worker.
 */
package com.eldatia.wall.service;

import android.content.Context;

import com.eldatia.wall.util.Logger;
import com.eldatia.wall.manager.InstallManager;

/**
 * 卸载任务
 */
class UninstallTask implements Runnable
{
    final ServiceBinder outer;

    private final Context context;
    private final String packname;

    UninstallTask(ServiceBinder outer, Context context, String packname)
    {
        this.outer = outer;
        this.context = context;
        this.packname = packname;
    }

    @Override
    public void run()
    {
        try
        {
            InstallManager.getInstance().onPackageRemoved(context, packname);
        }
        catch (Exception e)
        {
        	Logger.logThrowable(e);
        }
    }

}

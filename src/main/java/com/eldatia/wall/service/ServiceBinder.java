/*
 * In-process binder that gives bound clients control of the service. Clients can start a download,
 * queue install or uninstall handling on the pool from ThreadPoolManager.getPoolOfFive, and pause
 * or resume the service's monitor timer around a transparent session. Downloads run on the calling
 * thread, but install and uninstall return at once and finish later on the pool.
 */
package com.eldatia.wall.service;

import android.content.Context;
import android.os.Binder;

import com.eldatia.wall.bean.DownloadTaskInfo;
import com.eldatia.wall.callback.TaskCallback;
import com.eldatia.wall.download.HttpDownloader;
import com.eldatia.wall.util.Logger;
import com.eldatia.wall.manager.ThreadPoolManager;

class ServiceBinder extends Binder implements ServiceCallback {

    final LongRuningBackService service;
    Object lock = new Object();

    ServiceBinder(LongRuningBackService service) {
        super();
        this.service = service;
    }

    @Override
    public void start(DownloadTaskInfo task, TaskCallback callback) {

        Logger.logInfo("LongRuningBackService DownLoadBinderImp Binder download");


        try {
            // The download runs synchronously on the caller's thread. An exception is only logged
            // here, and the callback is not told about it from this method.
            new HttpDownloader().download(task,
                    callback);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }

    }

    @Override
    public void install(Context context, String packname) {
    	Logger.logInfo("LongRuningBackService install Binder");

        // The binder passes itself into the task, and the method returns before InstallManager has
        // handled the package.
        ThreadPoolManager.getPoolOfFive().execute(
                        new InstallTask(this, context, packname)
        );
    }

    @Override
    public void uninstall(Context context, String packname) {
    	Logger.logInfo("LongRuningBackService uninstall Binder");
        ThreadPoolManager.getPoolOfFive().execute(
                        new UninstallTask(this, context, packname)
        );
    }

    @Override
    public void startTransparent(Context context) {
        // A transparent session pauses the monitor timer, and finishTransparent restarts it, so
        // the two are meant to be called as a pair.
        service.stopTimerLoop();

    }

    @Override
    public void finishTransparent(Context context) {

        service.startTimerLoop();
    }
}

/*
 * Concrete service whose only added behavior is giving binding clients one ServiceBinder. The
 * create hook does nothing, and the start hook returns 0, which the base service ignores.
 */
package com.eldatia.wall.service;

import android.content.Intent;
import android.os.IBinder;

public class LongRuningBackService extends BaseService {
    private ServiceBinder downLoadAlarmInstallUnInstallImp;

    @Override
    public IBinder onBindService(Intent intent) {
        // The binder is created on the first bind and the same object is returned to later binds.
        if (null == downLoadAlarmInstallUnInstallImp) {
            downLoadAlarmInstallUnInstallImp = new ServiceBinder(
                    this);
        }
        return downLoadAlarmInstallUnInstallImp;
    }

    @Override
    public void onCreateService() {
    }

    @Override
    public int onStartCommandService(Intent intent, int flags, int startId) {
        return 0;
    }
}

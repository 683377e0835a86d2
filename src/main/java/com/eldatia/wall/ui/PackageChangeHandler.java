/*
 * Install listener that, when a package is installed, posts an install-success notification and
 * calls the browser's refreshBtnState with state 2 for that package; uninstall events are ignored.
 */
package com.eldatia.wall.ui;

import android.content.Context;

import com.eldatia.wall.receiver.InstallListener;
import com.eldatia.wall.util.Logger;
import com.eldatia.wall.widget.DownloadNotification;

class PackageChangeHandler implements InstallListener {

        final AdWallBrowser browser;

        PackageChangeHandler(AdWallBrowser browser) {
                this.browser = browser;
        }


        @Override
        public void install(Context context, String packageName, int resultCode) {
                // packageName must be non-null here, since its hashCode is taken for the log line.
                Logger.logErrorMessage("install  packName: " + packageName + "    hashCode: " + packageName.hashCode());

                //发送通知
                DownloadNotification.notifyInstallSuccess(context, packageName);

                browser.refreshBtnState(2, packageName);
        }

        @Override
        public void unInstall(Context context, String packageName, int resultCode) {
        }

}

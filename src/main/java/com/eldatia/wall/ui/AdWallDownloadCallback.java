/*
 * Download listener that turns each download event into a broadcast with the progressBar_action
 * action. Each broadcast carries the package name and a downloadStatus code: 1 while loading, 2 on
 * success, 0 on failure. BaseAdWallBrowser's UpdateUiReceiver listens for that action while
 * registered and hands the intent to updtaeProgressBar. On start and on success the callback also
 * asks the browser's page to refresh its button state. On start it reports the start together with
 * the current flow number.
 */
package com.eldatia.wall.ui;

import android.content.Intent;

import com.eldatia.wall.callback.TaskCallback;
import com.eldatia.wall.download.DownloadConstants;
import com.eldatia.wall.manager.AppListUrlProvider;
import com.eldatia.wall.common.SDKApplication;
import com.eldatia.wall.util.Logger;
import com.eldatia.wall.util.ReceiverUtils;

class AdWallDownloadCallback extends TaskCallback{

        final AdWallBrowser browser;

        AdWallDownloadCallback(AdWallBrowser browser) {
                this.browser = browser;
        }

        @Override
        public void onSuccess(DownloadConstants mConstants, String mPackageName) {
                Intent mIntent = new Intent();
                mIntent.setAction(BaseAdWallBrowser.progressBar_action);
                mIntent.putExtra("downloadStatus", 2);//下载成功标示
                mIntent.putExtra("packName", mPackageName);//包名
                ReceiverUtils.sendBroadcastIntent(SDKApplication.getContext(), mIntent);
                // The button refresh uses the browser's apkPackageName field, not mPackageName,
                // with state code 0.
                browser.refreshBtnState(0, browser.apkPackageName);
        }

        @Override
        public void onFailure(Exception exception, String tempFilePath, String mPackageName) {
                // Delegates with a failure count of 0, so both failure paths send the same
                // status-0 broadcast.
                this.onFailure(0, exception, tempFilePath, mPackageName);
        }

        @Override
        public void onFailure(int failureTimes, Exception exception, String tempFilePath, String mPackageName) {
                Intent mIntent = new Intent();
                mIntent.setAction(BaseAdWallBrowser.progressBar_action);
                mIntent.putExtra("packName", mPackageName);//包名
                mIntent.putExtra("downloadStatus", 0);
                ReceiverUtils.sendBroadcastIntent(SDKApplication.getContext(), mIntent);
        }

        @Override
        public void onStart() {
                // Reports the start with the browser's current package and the controller's
                // flowNo, which clickInfoPage set and which can be null; super.onStart runs last.
                AppListUrlProvider.onDownloadStart(browser.mContext, browser.apkPackageName, browser.jsController.flowNo);
                if (Logger.debugEnabled) {
                        Logger.logInfo("下载开始 onStart 流水号: " + browser.jsController.flowNo);
                }
                browser.refreshBtnState(0, browser.apkPackageName);
                super.onStart();
        }

        /**
         * Each progress update becomes its own broadcast with status 1; receivers can tell
         * concurrent downloads apart only by packName.
         */
        @Override
        public void onLoading(long total, long current, int speed, int progress, boolean isAutoInstall, String packName) {
                //发送一个广播
                Logger.logInfo("onLoading  发送广播 : " + packName);
                Intent mIntent = new Intent();
                mIntent.setAction(BaseAdWallBrowser.progressBar_action);
                mIntent.putExtra("total", total);
                mIntent.putExtra("current", current);
                mIntent.putExtra("speed", speed);
                mIntent.putExtra("packName", packName);
                mIntent.putExtra("progress", progress);
                mIntent.putExtra("downloadStatus", 1);
                ReceiverUtils.sendBroadcastIntent(SDKApplication.getContext(), mIntent);
        }
        }

/*
 * Download button on the detail page: opens the app when installed, installs an already downloaded
 * APK when no download is active, and otherwise reports a click.
 */
package com.valderen.wall;

import android.view.View;

import com.valderen.wall.utils.AdUtils;

final class DownloadClickListener implements View.OnClickListener {
    private ValdeRenDetialActivity activity;
    
    DownloadClickListener(ValdeRenDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (AdUtils.isPackageInstalled(activity, activity.packageName)) {
        	AdUtils.launchApp(activity, activity.packageName);
        	// Launching an installed app is reported with type 4 before returning.
        	ValdeRenView.reportAppDownload(activity,
        			4, activity.adsBean, activity.applyAdBean,null, null);
            return;
        }
        
        // A finished APK is installed only when this package is not still downloading, so a
        // partial file is not opened.
        final boolean isHaveAppDownLoading = activity.isHasAppDownLoading(activity.packageName);
        if (!isHaveAppDownLoading && AdUtils.hasDownloadedApk(activity.adsBean.getApkUrl())) {
            AdUtils.installApk(activity, activity.adsBean.getApkUrl());
            return;
        }
        
        if(activity.adsBean == null || activity.applyAdBean ==null) return;
        ValdeRenView.reportClick(activity,
                activity.adsBean, activity.applyAdBean,null, null);
    }
}

/*
 * Runnable that acts only while the controller's isFinish flag is set: it parses the monitor data
 * into a DownloadInfo, records it through the browser's updateMonitorDatebase, then launches the
 * app with that package name.
 */
package com.eldatia.wall.ui;

import com.eldatia.wall.common.SDKApplication;
import com.eldatia.wall.bean.DownloadInfo;
import com.eldatia.wall.util.AppUtils;

class InstallReportTask implements Runnable
{
  InstallReportTask(AdWallBrowserJsController controller, String monitorData)
  {
    this.controller = controller;
    this.monitorData = monitorData;
  }

  final AdWallBrowserJsController controller;

  private final String monitorData;

  @Override
  public void run()
  {
    if (this.controller.isFinish)
    {
      DownloadInfo info = DownloadInfo.parse(monitorData);
      this.controller.adWallBrowser.updateMonitorDatebase(info);
      AppUtils.launchApp(SDKApplication.getContext(),info.packageName);
    }
  }

}

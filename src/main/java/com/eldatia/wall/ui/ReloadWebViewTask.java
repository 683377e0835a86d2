/*
 * Runnable that reloads whatever web view the controller holds when it runs, then logs the reload
 * at error level.
 */
package com.eldatia.wall.ui;

import com.eldatia.wall.util.Logger;

/**
 * 
 * 功能:重新加载积分商店.<br/>
 **/

class ReloadWebViewTask implements Runnable
{
  ReloadWebViewTask(AdWallBrowserJsController controller)
  {
    this.controller = controller;
  }

  final AdWallBrowserJsController controller;

  @Override
  public void run()
  {
    
    this.controller.webView.reload();
    Logger.logErrorMessage("appListPageRefresh reload");
  }

}

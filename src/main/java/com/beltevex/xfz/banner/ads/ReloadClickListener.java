package com.beltevex.xfz.banner.ads;

import android.view.View;

/**
 * Click listener for reloading a web page. 
 */
final class ReloadClickListener implements View.OnClickListener {
  private BannerToolbar toolbar;

  ReloadClickListener(BannerToolbar browserToolbar) {
    toolbar = browserToolbar;
  }
  
  /**
   * Reload web page.
   */
  @Override
  public final void onClick(View v) {
    // The indicator is hidden again in BrowserCallbacks.onDismiss once loading ends.
    toolbar.loadingView.setVisibility(View.VISIBLE);
    toolbar.webView.reload();
  }
} // end class ReloadClickListener

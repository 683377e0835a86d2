package com.beltevex.xfz.banner.ads;

import android.view.View;

/**
 * Click listener attached to the back navigation button. 
 * 返回
 */
final class BackClickListener implements View.OnClickListener {
  private BannerToolbar toolbar;

  /**
   * Constructor.
   * @param browserToolbar from which to get the views we need to manipulate
   */
  BackClickListener(BannerToolbar browserToolbar) {
    toolbar = browserToolbar;
  }
  
  /**
   * Just navigate back
   */
  @Override
  public final void onClick(View v) {
    // Button enabled state follows canGoBack, refreshed in BrowserCallbacks.onDismiss.
    toolbar.webView.goBack();
  }
} // end class BackClickListener

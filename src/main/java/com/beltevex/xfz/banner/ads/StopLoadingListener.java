package com.beltevex.xfz.banner.ads;

import android.content.DialogInterface;

/**
 * Listener that stops loading the web page when the dialog is dismissed. 
 */
final class StopLoadingListener implements DialogInterface.OnDismissListener {
  private BannerToolbar toolbar;

  StopLoadingListener(BannerToolbar browserToolbar) {
    toolbar = browserToolbar;
  }
  @Override
  public final void onDismiss(DialogInterface dialog) {
    // Dismissing the dialog stops any page load still in progress.
    toolbar.webView.stopLoading();
  }
} // end class StopLoadingListener

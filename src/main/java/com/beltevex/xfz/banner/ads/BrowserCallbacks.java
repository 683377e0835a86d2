package com.beltevex.xfz.banner.ads;

import android.view.View;

/**
 * Browser callback methods for when a URL is loaded or fails to load.
 */
final class BrowserCallbacks implements AdCallback {

  private BannerToolbar toolbar;
  
  BrowserCallbacks(BannerToolbar browserToolbar) {
    toolbar = browserToolbar;
  }
  /**
   * Hide the loading indicator and update the navigation buttons.
   */
  @Override
  public final void onDismiss() {
    // Runs after each load so the back and next buttons match the current history.
    toolbar.loadingView.clearAnimation();
    toolbar.loadingView.setVisibility(View.GONE);
    toolbar.previewButton.setEnabled(toolbar.webView.canGoBack());
    toolbar.nextButton.setEnabled(toolbar.webView.canGoForward());
  }
  @Override
  public final void onShow() {
    toolbar.loadingView.setVisibility(View.VISIBLE);
    toolbar.loadingView.startAnimation(toolbar.loadingAnimation);
  }
  @Override
  public final void onDismissError(String url) {
    toolbar.webView.loadUrl(url);// 直接使用webView加载url
  }
  @Override
  public final void onShowError(String url) {
    // The URL is passed both to the task and as its execute argument.
    new UrlLoadTask(toolbar.context, url).execute(new String[]{url});
  }
} // end class BrowserCallbacks

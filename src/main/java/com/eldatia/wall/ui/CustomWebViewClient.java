/*
 * WebViewClient that logs each navigation callback, holds back network images until a page
 * finishes loading, and keeps every link inside the same view. It forwards page start, finish and
 * error events to the owning CustomWebView, which the field holds separately from the WebView
 * parameter each callback receives.
 */
package com.eldatia.wall.ui;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldatia.wall.util.Logger;

class CustomWebViewClient extends WebViewClient
{
  CustomWebViewClient(CustomWebView view)
  {
    this.view = view;
  }

  final CustomWebView view;

  @Override
  public void onPageFinished(WebView view, String url)
  {
    Logger.logInfo("onPageFinished: " + url);
    // Images blocked in onPageStarted are released here, so page text renders before images
    // download.
    this.view.getSettings().setBlockNetworkImage(false);
    if (!this.view.getSettings().getLoadsImagesAutomatically())
    {
      this.view.getSettings().setLoadsImagesAutomatically(true);
    }
    this.view.onPageFinished(view, url);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    Logger.logInfo("onPageStarted: " + url);
    // Paired with the unblock in onPageFinished, so every new page starts with network images
    // blocked.
    this.view.getSettings().setBlockNetworkImage(true);

    this.view.onPageStarted(view, url, favicon);
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    Logger.logInfo("onReceivedError: " + failingUrl);
    this.view.stopLoading();
    this.view.onReceivedError(view, errorCode, description, failingUrl);
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, String url)
  {
    Logger.logInfo("shouldInterceptRequest: " + url);
    return super.shouldInterceptRequest(view, url);

  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    Logger.logInfo("shouldOverrideUrlLoading: " + url);
    // Loads the URL in the reporting WebView and returns true, so no link is handed to another
    // app.
    view.loadUrl(url);
    return true;

  }
}

/*
 * WebView subclass that forwards its three page events to the AdWallBrowser it was built with and
 * drops that reference after destroy.
 */
package com.eldatia.wall.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;

public class ProgressWebView extends CustomWebView {
    private AdWallBrowser browser;



    public ProgressWebView(AdWallBrowser browser) {
        // The superclass gets the application context, so the inherited context field holds that
        // rather than the activity.
        super(browser.getApplicationContext());
        if(this.browser == null){
            this.browser = browser;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        browser.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(browser==null){
            // Fallback when browser was cleared: context is cast to AdWallBrowser, which throws
            // ClassCastException unless context is one.
            browser =(AdWallBrowser) context;
        }
        browser.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        browser.onReceivedError(view, errorCode, description, failingUrl);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only after super.onDestroy has finished its own teardown.
        browser =null;

    }

}

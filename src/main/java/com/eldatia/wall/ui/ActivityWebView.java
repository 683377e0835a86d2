/*
 * Web view for the browser activity that lets the back key reset the browser's title state before
 * passing the key on to the parent's handling.
 */
package com.eldatia.wall.ui;

import android.view.KeyEvent;

import com.eldatia.wall.util.Logger;

class ActivityWebView extends ProgressWebView {

    final AdWallBrowser browser;

    /**
     * browser2 goes to ProgressWebView for page events, while browser is the one this class
     * changes on back presses.
     */
    ActivityWebView(AdWallBrowser browser, AdWallBrowser browser2) {
        super(browser2);
        this.browser = browser;
    }

    //重写了activity中webview的按键控制
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.logErrorMessage("activity 中webview onKeyDown");
        // Back sets backPageSize to 1 and the title text, then sends message 1 so the handler
        // shows it; the key still reaches super, which may go back in history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            browser.backPageSize = 1;
            browser.appName = "免费获取积分";
            browser.mHandler.sendEmptyMessage(1);
        }
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Exposes clickNetSetting to page JavaScript; the call only posts a NetSettingTask onto localView,
 * so the task runs on the UI thread.
 */
package com.eldatia.wall.ui;

import android.webkit.JavascriptInterface;

class NetSettingJsInterface {
    final AdWallBrowser browser;

    NetSettingJsInterface(AdWallBrowser browser) {
        this.browser = browser;
    }

    //跳转到网络设置页面
    @JavascriptInterface
    public void clickNetSetting() {
        browser.localView.post(new NetSettingTask(this));
    }

}

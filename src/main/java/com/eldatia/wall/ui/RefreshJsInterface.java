/*
 * Exposes clickRefresh to page JavaScript and posts a RefreshClickTask onto localView, so the
 * choice of page to reload runs on the UI thread.
 */
package com.eldatia.wall.ui;

import android.webkit.JavascriptInterface;

class RefreshJsInterface {
    final AdWallBrowser browser;

    RefreshJsInterface(AdWallBrowser browser) {
        this.browser = browser;
    }

    /**
     * 根据当前页面类型重新加载列表页面或详情页面
     */
    @JavascriptInterface
    public void clickRefresh() {
        browser.localView.post(new RefreshClickTask(this));
    }

}

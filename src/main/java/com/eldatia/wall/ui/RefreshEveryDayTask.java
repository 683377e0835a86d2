/*
 * Runnable that runs the page's refreshEveryDayTask JavaScript function, with no arguments,
 * through the browser's webView.
 */
package com.eldatia.wall.ui;

class RefreshEveryDayTask implements Runnable{

        final AdWallBrowser browser;

        RefreshEveryDayTask(AdWallBrowser browser) {
                this.browser = browser;
        }

        @Override
        public void run() {
                //JS操作, 刷新每日有奖
                browser.webView.loadUrl("javascript:refreshEveryDayTask()");

        }
}

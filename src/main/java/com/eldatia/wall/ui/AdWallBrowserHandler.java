/*
 * Turns integer message codes into actions on the browser, on the looper of the thread that built
 * it. Codes 1 and 2 copy appName, point and pointUnit into the top bar. Code 3 starts a download.
 * Codes 4 and 5 pass the same number to loadUrl for the list or info page. Senders must set those
 * browser fields before sending, because the fields are read only when the message is handled.
 */
package com.eldatia.wall.ui;

import android.os.Handler;
import android.os.Message;

class AdWallBrowserHandler extends Handler{

    final AdWallBrowser browser;

    AdWallBrowserHandler(AdWallBrowser browser) {
        this.browser = browser;
    }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //设置标题
                    browser.topLayout.titleView.setText(browser.appName);
                    break;
                case 2:
                    //更新积分
                    browser.topLayout.pointsView.setText(browser.point);
                    browser.topLayout.subtitleView.setText(browser.pointUnit);
                    break;
                case 3:
                    //开始下载应用
                    browser.startDownLoad();
                    break;
                case 4:
                    //列表页面
                    browser.loadUrl(4);
                    break;
                case 5:
                    //信息页面
                    browser.loadUrl(5);
                    break;
                // Any other code is ignored, so an unknown code has no effect.
                default:
                    break;
            }
        }
}

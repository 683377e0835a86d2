/*
 * Runnable that calls the page's refreshBtnState function with the state and package as quoted
 * strings; state 2 and package com.a.b produce javascript:refreshBtnState('2','com.a.b').
 */
package com.eldatia.wall.ui;

class RefreshBtnStateTask implements Runnable{

        final AdWallBrowser browser;
        private final int state;
        private final String packageName;

        RefreshBtnStateTask(AdWallBrowser browser, int state, String packageName) {
                this.browser = browser;
                this.state = state;
                this.packageName = packageName;
        }

        @Override
        public void run() {
                //JS操作, 刷新界面按钮显示状态
                //参数1:状态码, 2:包名
                browser.webView.loadUrl("javascript:refreshBtnState('" + String.valueOf(state) + "','"
                        + packageName + "')");

        }
}

/*
 * Runnable that reloads the page the browser last marked. urlType 4 sends message 4 for the list,
 * 5 sends message 5 for the info page, and any other value does nothing.
 */
package com.eldatia.wall.ui;

class RefreshClickTask implements Runnable {

    final RefreshJsInterface jsInterface;

    RefreshClickTask(RefreshJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        switch (jsInterface.browser.urlType) {
            case 4:
                jsInterface.browser.mHandler.sendEmptyMessage(4);
                break;
            case 5:
                jsInterface.browser.mHandler.sendEmptyMessage(5);
                break;
            default:
                break;
        }
    }
}

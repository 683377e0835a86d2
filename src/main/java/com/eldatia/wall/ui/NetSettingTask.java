package com.eldatia.wall.ui;

import android.content.Intent;
import android.provider.Settings;

class NetSettingTask implements Runnable {

    final NetSettingJsInterface jsInterface;

    NetSettingTask(NetSettingJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        //打开网络设置页面
        jsInterface.browser.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}

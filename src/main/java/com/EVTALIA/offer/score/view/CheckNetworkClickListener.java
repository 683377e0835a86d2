package com.EVTALIA.offer.score.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class CheckNetworkClickListener implements View.OnClickListener {
    final NetErrorView owner;

    private final Context context;
    CheckNetworkClickListener(final NetErrorView netErrorView, final Context context) {
        owner = netErrorView;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // 打开系统网络设置
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}

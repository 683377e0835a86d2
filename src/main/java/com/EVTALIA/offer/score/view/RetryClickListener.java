package com.EVTALIA.offer.score.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.EVTALIA.offer.util.DeviceInfo2;

class RetryClickListener implements View.OnClickListener {
    final NetErrorView owner;

    private final LinearLayout layout;
    private final Context context;
    RetryClickListener(final NetErrorView netErrorView, final Context context, final LinearLayout layout) {
        owner = netErrorView;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // 判断网络是否可用
        if (DeviceInfo2.isNetworkConnected(owner.getContext())) {
            owner.startInit();
            owner.addView(new LoadingView(context));
            view.setClickable(false);
            new Handler().postDelayed(new DelayedExitTask(this, layout,context), 5000);
        } else {
            Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}

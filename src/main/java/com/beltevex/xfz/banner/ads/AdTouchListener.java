package com.beltevex.xfz.banner.ads;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.beltevex.xfz.banner.codec.DeviceUtils;

final class AdTouchListener implements View.OnTouchListener {
    private AdView2 adItem;
    private AdInfo adInfo;
    
    AdTouchListener(AdView2 adItem, AdInfo adInfo) {
        this.adItem = adItem;
        this.adInfo = adInfo;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A click type of "0" is skipped entirely: no network check and no ad info is sent.
        if (adInfo != null && !"0".equals(adInfo.clickEffectTypeId)) {
            Context context = adItem.context;
            if (!DeviceUtils.isNetworkConnected(context)) {
                DeviceUtils.showNetworkErrorDialog(context);
            } else {
                adItem.sendAdInfo(adItem.handler);
            }
        }
        // Returning false leaves the touch unconsumed, so the view's own click and scroll handling
        // still runs.
        return false;
    }
}

/*
 * Applies the "total" value from each message to the owner's progress dialog. At 100 or more, it
 * dismisses the dialog and sets the owner's thread running field to 0.
 */
package com.beltevex.xfz.banner.ads;

import android.os.Handler;
import android.os.Message;

/**
 * 应用升级进度handler
 */
final class ProgressHandler extends Handler{
    private AdLoadingDialog owner;

    ProgressHandler(AdLoadingDialog owner){
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg){
        // A message without "total" reads as 0, which is the Bundle.getInt default.
        int t = msg.getData().getInt("total");
        this.owner.progressDialog.setProgress(t);
        if(t >= 100){
            this.owner.progressDialog.dismiss();
            this.owner.thread.running = 0;
        }
    }
}

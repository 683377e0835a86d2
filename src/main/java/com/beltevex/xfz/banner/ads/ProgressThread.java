package com.beltevex.xfz.banner.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class ProgressThread extends Thread {
    private AdLoadingDialog owner;
    private int count;
    private Handler handler;
    int running;

    ProgressThread(final AdLoadingDialog owner, final Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.running = 1;
        this.count = 0;
        while (this.running == 1) {
            try {
                Thread.sleep(200L);
            } catch (InterruptedException ex) {
                Log.e("ERROR", "Thread Interrupted");
            }
            final Message message = this.handler.obtainMessage();
            final Bundle data = new Bundle();
            data.putInt("total", this.count);
            message.setData(data);
            this.handler.sendMessage(message);
            ++this.count;
        }
    }
}

package com.beltevex.xfz.banner.ads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

final class AdLoadingDialog {
    ProgressDialog progressDialog;
    private Handler handler;
    ProgressThread thread;
    private Context context;

    public AdLoadingDialog(final Context context) {
        this.handler = new ProgressHandler(this);
        this.context = context;
    }

    protected final ProgressDialog showProgressDialog() {
        try {
            (this.progressDialog = new ProgressDialog(this.context)).setTitle("winads");
            this.progressDialog.setMessage("正在加载");
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(true);
            this.progressDialog.setProgressStyle(1);
            (this.thread = new ProgressThread(this, this.handler)).start();
            return this.progressDialog;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return this.progressDialog;
        }
    }
}

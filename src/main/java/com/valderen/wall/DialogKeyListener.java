/*
 * Lets the back key dismiss the ad-load progress dialog and, if the task is still running, cancels
 * it and reports user_cancel.
 */
package com.valderen.wall;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
    private ValdeRenActivity.AdLoadTask loadTask;

    DialogKeyListener(ValdeRenActivity.AdLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Key code 4 is the Android back key; nothing happens unless the dialog is showing.
        if ((keyCode == 4) && (loadTask.progressDialog != null)
        		&& (loadTask.progressDialog.isShowing())) {
        	loadTask.progressDialog.dismiss();
            if(loadTask.getStatus() == AsyncTask.Status.RUNNING){
            	loadTask.cancel(true);
            	loadTask.handleResult("user_cancel");
            }
        }
        // Returning false leaves the key event unconsumed for default handling.
        return false;
    }

}

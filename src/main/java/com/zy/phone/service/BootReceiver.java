/*
 * Reacts to package-installed broadcasts by looking up a URL stored for the new package in private
 * preferences. If a URL is found, it starts a DownloadThread for it with a shared handler.
 */
package com.zy.phone.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.zy.phone.net.DownloadThread;

public class BootReceiver extends BroadcastReceiver {
	/**
	 * Static, so every receiver instance gives the same handler to its download threads.
	 */
	private static Handler handler = new ServiceHandler();
	private DownloadThread downloadThread;

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("zy_packageName", Context.MODE_PRIVATE);
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            // The broadcast data reads "package:name", so the text after the last colon is the
            // package name; for example, "package:com.example.app" gives "com.example.app".
            String str = intent.getDataString().substring(intent.getDataString().lastIndexOf(":") + 1, intent.getDataString().length());
            // The value stored under the package name is appended to build the URL's key; a
            // missing entry appends nothing.
            String pkgName = str + sharedPreferences.getString(str, "");
            String sAgreeUrl = sharedPreferences.getString(pkgName, "");
            // With no stored URL there is nothing to fetch, so the broadcast is ignored.
            if (sAgreeUrl.equals("")) {
                return;
            }
            this.downloadThread = new DownloadThread(context, sAgreeUrl, handler);
            this.downloadThread.start();
        }
	}
}

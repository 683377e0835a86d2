/*
 * Whenever a message arrives, rebuilds the activity's app-list address from stored preferences and
 * loads it into the activity's web view. The message contents are ignored.
 */
package com.zy.phone.sdk;

import android.os.Handler;
import android.os.Message;

final class AppListHandler extends Handler {
	final SDKActivity activity;
	
	AppListHandler(SDKActivity sdkActivity) {
		super();
		this.activity = sdkActivity;
	}
	
	final public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        // Missing preference keys fall back to empty strings, so the address still builds, with
        // blank parts.
        this.activity.appListUrl = String.valueOf(SDKActivity.preferences.getString("applist_url", "")) + this.activity.tokenParam + SDKActivity.preferences.getString("Token", "") + activity.appCodeParam + SDKActivity.preferences.getString("AppCode", "") + this.activity.versionParam + "1.0.7";
        this.activity.webView.loadUrl(this.activity.appListUrl);
    }
	
}

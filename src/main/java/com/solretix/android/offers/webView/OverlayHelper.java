/*
 * Shows the video overlay window for a URL only when the calling or current process holds
 * SYSTEM_ALERT_WINDOW; otherwise it does nothing.
 */
package com.solretix.android.offers.webView;

import android.content.Context;
import android.content.pm.PackageManager;

public class OverlayHelper {

	 public static void showIfPermitted(Context ctx, String video_url) {
	        if(ctx.checkCallingOrSelfPermission(
	                        "android.permission.SYSTEM_ALERT_WINDOW") ==
	                PackageManager.PERMISSION_GRANTED) {
	            OverlayWindow.show(ctx, video_url);
	        }
	    }
}

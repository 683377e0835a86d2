/*
 * Service connection handed to the activity for binding. Both callbacks are empty, so binding
 * neither keeps the binder nor reacts to a disconnect.
 */
package com.zy.phone.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class SdkServiceConnection implements ServiceConnection {
	final SDKActivity activity;
	
	private SdkServiceConnection(SDKActivity sdkactivity) {
		activity = sdkactivity;
	}

	// Entry point used by SDKActivity to create the connection.
	SdkServiceConnection(SDKActivity sdkactivity, byte unused) {
		this(sdkactivity);
	}
	
	public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
    }

	public final void onServiceDisconnected(ComponentName componentname) {
    }
	
}

/*
 * Callback for an app's state change with its APK path, or failure.
 */
package com.valderen.wall.interfaces;

public interface AppStateListener {
	public void onStatusChanged(String pkg,String apkPath);
	public void onFailed(String pkg);
}

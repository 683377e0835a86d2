/*
 * Callback told the package name when an app is installed or removed.
 */
package com.valderen.wall.interfaces;

public abstract interface AppEventListener {
	public abstract void onPackageAdded(String packageName); 
	public abstract void onPackageRemoved(String packageName); 
}

/*
 * Callbacks for a full-screen ad: received, failed with an error text, and closed.
 */
package com.solretix.android.offers;

public abstract interface AdBigScreenListener {
	
	public abstract void onReceiveAdBigScreen();

	public abstract void onFailedToReceiveAdBigScreen(String error);

	public abstract void closedBigScreen();
}

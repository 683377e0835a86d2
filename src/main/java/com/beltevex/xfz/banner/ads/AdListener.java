package com.beltevex.xfz.banner.ads;

/**
 * Listener that gets call backs for an ad.
 */
public interface AdListener {

	/**
	 * Called when the ad is shown.
	 */
	public void onAdShown();

	/**
	 * Called when the ad is closed.
	 */
	public void onAdClosed();

	/**
	 * Called when the ad is clicked.
	 */
	public void onAdClicked();
}

/*
 * Reports when an ad shows or is dismissed, and any error for either, naming a package.
 */
package com.beltevex.xfz.banner.ads;

public interface AdCallback {

	void onShow();

	void onShowError(String packageName);

	void onDismiss();

	void onDismissError(String packageName);
}

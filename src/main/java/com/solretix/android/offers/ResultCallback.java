/*
 * Reports one operation's outcome, totals, error text and a type flag.
 */
package com.solretix.android.offers;

interface ResultCallback {
	public abstract void onResult(String name, boolean success, int offertotalscore, String score,
			String errorinfo, boolean type);
}

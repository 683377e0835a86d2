/*
 * Callback that delivers a total score value to its implementer.
 */
package com.solretix.android.offers;

public interface TotalScoreListenter {
	public void getTotalSore(int allscore);
}

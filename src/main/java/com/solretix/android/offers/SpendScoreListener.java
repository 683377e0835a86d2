/*
 * Callback for a score spend: success with amounts, or an error.
 */
package com.solretix.android.offers;

public interface SpendScoreListener {
	public void ConsumptionSuccess(int consumeScore,int balance);
	public void ConsumptionLose(String err);
}

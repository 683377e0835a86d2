package com.solretix.android.offers;

public abstract interface AddScoreListener {
	/**
	 * Reports the new total, the amount added, and the name of the score unit.
	 */
	public abstract void addScoreSucceed(int all_score, int add_score,
			String unit_name);

	public abstract void addScoreFaild(String error);
}

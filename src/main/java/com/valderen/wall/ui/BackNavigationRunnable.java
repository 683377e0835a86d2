/*
 * Ends the feedback flow after a success by popping the hosting activity's fragment back stack
 * when it has entries, and otherwise finishing the activity.
 */
package com.valderen.wall.ui;

import android.support.v4.app.FragmentActivity;

final class BackNavigationRunnable implements Runnable {


	/**
	 * Reached through owner.owner.context, which must be a FragmentActivity or these casts fail.
	 */
	private SubmitSuccessRunnable owner;

	BackNavigationRunnable(SubmitSuccessRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (((FragmentActivity) this.owner.owner.context)
				.getSupportFragmentManager().getBackStackEntryCount() > 0) {
			((FragmentActivity) this.owner.owner.context)
					.getSupportFragmentManager().popBackStack();
		} else {
			((FragmentActivity) this.owner.owner.context).finish();
		}
	}

}

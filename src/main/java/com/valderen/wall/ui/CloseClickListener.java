/*
 * Closes the screen: a click finishes the owning TopBarView's context, which must be an Activity.
 */
package com.valderen.wall.ui;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private TopBarView owner;
	CloseClickListener(TopBarView topbarview) {
		super();
		this.owner = topbarview;
	}
	@Override
	public final void onClick(View v) {
		((Activity)owner.context).finish();
	}
}

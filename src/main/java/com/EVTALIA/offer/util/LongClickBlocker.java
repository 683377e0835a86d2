package com.EVTALIA.offer.util;

import android.view.View;

class LongClickBlocker implements View.OnLongClickListener {
	/**
	 * 阻断长按
	 */
	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long press, so no context menu or selection starts.
		return true;
	}
}

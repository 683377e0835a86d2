/*
 * Syncs the score screen's ViewPager with the tab radio group: check IDs 0 and 1 select pages 0
 * and 1, and any other ID is ignored.
 */
package com.EVTALIA.offer.score;

import android.widget.RadioGroup;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final ScoreActivity activity;

	TabCheckListener(ScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case 0:
			activity.viewPager.setCurrentItem(0);
			break;
		case 1:
			activity.viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

}

/*
 * Keeps the tab strip in step with the pager. The selected tab gets the tab_select.png background,
 * the main color and the checked state. The previously selected tab returns to tab_normal.png and
 * black text, and selectedTab is updated. The page's load() runs even when an asset fails to open.
 */
package com.EVTALIA.offer.score;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.EVTALIA.offer.score.view.BasePageView;

import java.io.IOException;

class TabPageListener implements ViewPager.OnPageChangeListener {

	final ScoreActivity activity;

	TabPageListener(ScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		try {
			activity.tabGroup.getChildAt(arg0).setBackgroundDrawable(
					new BitmapDrawable(activity.getResources(), activity
							.getAssets().open("tab_select.png")));
			((RadioButton) activity.tabGroup.getChildAt(arg0))
					.setTextColor(Color.parseColor(ScoreActivity.mainColor));
			((RadioButton) activity.tabGroup.getChildAt(arg0)).setChecked(true);
			activity.tabGroup.getChildAt(activity.selectedTab)
					.setBackgroundDrawable(
							new BitmapDrawable(activity.getResources(),
									activity.getAssets().open("tab_normal.png")));
			((RadioButton) activity.tabGroup.getChildAt(activity.selectedTab))
					.setTextColor(Color.BLACK);
			// Updated last because the lines above read selectedTab as the tab to restore.
			activity.selectedTab = arg0;
		} catch (IOException e) {
			e.printStackTrace();
		}
		((BasePageView) activity.pages.get(arg0)).load();
	}

}

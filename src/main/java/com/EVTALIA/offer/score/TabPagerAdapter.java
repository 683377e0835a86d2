/*
 * Pager adapter with one page per child of the activity's tab group, showing the views from
 * activity.pages. instantiateItem attaches a page view and returns that same view as its key, so
 * isViewFromObject compares by identity and destroyItem removes the key directly.
 */
package com.EVTALIA.offer.score;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.EVTALIA.offer.score.view.BasePageView;

public class TabPagerAdapter extends PagerAdapter {
	final ScoreActivity activity;

	public TabPagerAdapter(ScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return this.activity.tabGroup.getChildCount();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(((BasePageView) this.activity.pages.get(position)).getView());
		return ((BasePageView) this.activity.pages.get(position)).getView();
	}
}

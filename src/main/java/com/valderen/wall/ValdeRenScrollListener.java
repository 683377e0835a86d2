/*
 * Listens to list scrolling, records the top visible position, tracks scroll direction on the
 * activity, and asks the activity to load more data when the footer row comes into view while
 * scrolling down.
 */
package com.valderen.wall;

import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.valderen.wall.utils.AdUtils;

final class ValdeRenScrollListener implements AbsListView.OnScrollListener {
	private ValdeRenActivity activity;

	ValdeRenScrollListener(ValdeRenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// A top position of zero is not recorded, so the static field keeps the last nonzero
		// position.
		if (firstVisibleItem != 0) {
			ValdeRenActivity.screenChangeAtPosition = firstVisibleItem;
		}

		// load the next page once the footer item becomes visible while scrolling down
		if ((firstVisibleItem + visibleItemCount >= activity.totallist.size() + 1) && !activity.isLoading) {
			// Loading needs the last move to be downward and a network connection.
			if(!activity.isJudgeUpOrDown && AdUtils.isNetworkAvailable(activity)){
				if(activity.arrayadapter != null && activity.arrayadapter.showFooter) {
					// The footer sits one past the data rows, e.g. at index 20 for 20 items, which
					// is the first+visible >= 21 check.
					final RelativeLayout item = (RelativeLayout) view.getItemAtPosition(activity.totallist.size());
					if (item != null) {	
						activity.loadData(item, view);
					}
				}
			}
		}

		if (activity.tempLastFirstVisibleCount < firstVisibleItem) {
			activity.isJudgeUpOrDown = false;
		} else if (activity.tempLastFirstVisibleCount > firstVisibleItem || firstVisibleItem == 0) {
			activity.isJudgeUpOrDown = true;
		}
		activity.tempLastFirstVisibleCount = firstVisibleItem;

	}

	/**
	 * Scroll state changes are ignored.
	 */
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}

/*
 * Opens a new detail screen for the related offer that was tapped. It passes that offer, the whole
 * related list and the adType in the extras under the keys "wallInfo", "wallInfos" and "adType",
 * so the new screen can build its own related row. The list must be an ArrayList of Parcelables or
 * the cast and putParcelableArrayList fail.
 */
package com.ralvatro.offer.sdk.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvatro.offer.sdk.widget.WallInfo;

import java.util.ArrayList;
import java.util.List;

    class WallItemClickListener implements android.view.View.OnClickListener {
		final DetailScrollView outer;
		private final WallInfo wallInfo;
		private final List wallList;
		private final int adType;
		private final Context context;

		WallItemClickListener(DetailScrollView detailScrollView,
				WallInfo wallInfo2, List list, int i, Context context) {
			this.outer = detailScrollView;
			this.wallInfo = wallInfo2;
			this.wallList = list;
			this.adType = i;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putParcelable("wallInfo", wallInfo);
			bundle.putParcelableArrayList("wallInfos", (ArrayList) wallList);
			bundle.putInt("adType", adType);
			intent.putExtras(bundle);
			intent.setClass(context, DetailActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, if a DetailActivity is already in the task, the
			// activities above it are cleared instead of another copy being stacked on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}

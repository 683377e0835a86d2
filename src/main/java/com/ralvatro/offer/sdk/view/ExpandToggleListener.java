/*
 * Toggles the description between three ellipsized lines and its full text. A laid-out line count
 * above three means the text is currently expanded, so it collapses; otherwise it expands. Text
 * that already fits in three lines always takes the expand branch.
 */
package com.ralvatro.offer.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralvatro.offer.sdk.util.DrawableUtil;

    class ExpandToggleListener implements android.view.View.OnClickListener {
		final DetailScrollView outer;
		private final Context context;

		ExpandToggleListener(DetailScrollView detailScrollView, Context context) {
			this.outer = detailScrollView;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			if (outer.descriptionText.getLineCount() > 3) {
				outer.expandToggle.setBackgroundDrawable(DrawableUtil.getAssetDrawable("zhankai.png", context));
				outer.descriptionText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
				outer.descriptionText.setLines(3);
			} else {
				outer.expandToggle.setBackgroundDrawable(DrawableUtil.getAssetDrawable("shouqi.png", context));
				outer.descriptionText.setEllipsize(null);
				outer.descriptionText.setSingleLine(false);
			}
		}
	}

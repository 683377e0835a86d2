/*
 * Keeps the gallery's page dots in step with the page shown. On a page change it sets the
 * previously highlighted dot to the down bitmap and the new one to the normal bitmap, then records
 * the new index in dotBiaoji. For example, going from page 0 to 2 updates dots 0 and 2. Selecting
 * the current page changes nothing, and page must be a valid index into dotViews.
 */
package com.ralvatro.offer.sdk.view;

import android.view.View;
import android.widget.ImageView;

import com.ralvatro.offer.sdk.ui.ImageLoader;

    class PageChangeListener implements OnPageSelectedListener {
		final DetailScrollView outer;

		PageChangeListener(DetailScrollView detailScrollView) {
			this.outer = detailScrollView;
		}

		@Override
		public void onPageSelected(View view, int page) {
			if (outer.dotBiaoji != page) {
				((ImageView) outer.dotViews.get(outer.dotBiaoji))
						.setImageBitmap(ImageLoader.getPointDownBitmap(outer.getContext()));
				((ImageView) outer.dotViews.get(page))
						.setImageBitmap(ImageLoader.getPointNormalBitmap(outer.getContext()));
				outer.dotBiaoji = page;
			}
		}
	}

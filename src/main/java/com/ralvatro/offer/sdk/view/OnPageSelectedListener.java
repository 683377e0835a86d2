package com.ralvatro.offer.sdk.view;

import android.view.View;

/**
 * {@link GalleryView} 翻页回调
 */
public interface OnPageSelectedListener {
	void onPageSelected(View view, int page);
}

/*
 * Click listener for the back arrow that calls TopLayout.onBackClicked, so each subclass decides
 * what the tap does.
 */
package com.eldatia.wall.widget;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	BackClickListener(TopLayout layout) {
		this.layout = layout;
	}

	final TopLayout layout;

	@Override
	public void onClick(View v) {
		layout.onBackClicked();
	}
}

/*
 * Runs when WebContainerLayout's fade ends: it applies the visibility that was requested, and when
 * that value hides the container, it also steps the web view back one page.
 */
package com.eldatia.wall.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class VisibilityAnimatorListener extends AnimatorListenerAdapter {
	VisibilityAnimatorListener(WebContainerLayout container, int visibility) {
		this.container = container;
		this.visibility = visibility;
	}

	final WebContainerLayout container;

	private final int visibility;

	@Override
	public void onAnimationEnd(Animator animator) {
		container.applyVisibility(visibility);
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			container.webView.goBack();
		}
	}
}

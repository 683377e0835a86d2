/*
 * Builds the 300 ms fade-and-scale animations used to hide and reveal views, both scaling about
 * the view's centre.
 */
package com.telreto.util;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class AnimCreator {

	/**
	 * Fades from opaque to transparent while growing to twice the size. fillAfter keeps the end
	 * state, so the view stays hidden, and the listener lets the caller act when the animation
	 * ends.
	 */
	public static Animation getCloseAnim(Animation.AnimationListener listener) {
		AlphaAnimation alpha = new AlphaAnimation(1, 0);
		ScaleAnimation scale = new ScaleAnimation(1, 2f, 1, 2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		AnimationSet set = new AnimationSet(true);
		set.setInterpolator(new AccelerateInterpolator());
		set.setRepeatMode(Animation.REVERSE);
		set.setDuration(300);
		set.setFillAfter(true);
		set.setAnimationListener(listener);
		set.addAnimation(alpha);
		set.addAnimation(scale);
		return set;
	}

	/**
	 * Mirror of the close animation: it starts transparent at twice the size and settles fully
	 * opaque at normal size.
	 */
	public static Animation getStartAnim() {
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		ScaleAnimation scale = new ScaleAnimation(2f, 1f, 2f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		AnimationSet set = new AnimationSet(true);
		set.setInterpolator(new AccelerateInterpolator());
		set.setRepeatMode(Animation.REVERSE);
		set.setDuration(300);
		set.setFillAfter(true);
		set.addAnimation(alpha);
		set.addAnimation(scale);
		return set;
	}
}

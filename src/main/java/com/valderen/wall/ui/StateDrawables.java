/*
 * A View subclass that serves only as a holder for a static helper building state-dependent button
 * backgrounds.
 */
package com.valderen.wall.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public final class StateDrawables extends View{
	
	public StateDrawables(Context context) {
		super(context);
		
	}

	/**
	 * objects needs at least three entries. StateListDrawable uses the first matching set in
	 * insertion order: pressed and enabled gives objects[2], focused gives objects[1], and any
	 * other state gives objects[0].
	 */
	public static StateListDrawable createStateDrawable(Drawable[] objects){
		StateListDrawable sd = new StateListDrawable();
		Drawable normal = objects[0];
		Drawable selected = objects[1];
		Drawable disabled = objects[2];
		
		sd.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, disabled);
		sd.addState(new int[] { android.R.attr.state_focused,android.R.attr.state_enabled }, selected);
		sd.addState(new int[] { android.R.attr.state_enabled }, normal);
		sd.addState(new int[] { android.R.attr.state_focused }, selected);
		sd.addState(new int[] { }, normal);
		return sd;
	}
}

/*
 * Gallery that turns every fling into a single D-pad key press, so one swipe moves the selection
 * by exactly one item instead of scrolling by the fling's speed.
 */
package com.jy.func.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 每次滑动只切换一项的Gallery。
 */
public final class FlingGallery extends Gallery{

	public FlingGallery(Context context){
		super(context);
	}

	/**
	 * Only the one-argument constructor is public.
	 */
	private FlingGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private FlingGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int kEvent;//判断左右滑动
		// A finger moving right (up x greater than down x) maps to DPAD_LEFT, the previous item;
		// equal x falls to DPAD_RIGHT.
		if(isForward(e1,e2)){
			kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
		}else{
			kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
		}	
		// Returning true consumes the fling, so the Gallery's own velocity scrolling never runs.
		onKeyDown(kEvent, null);//触发左右切换焦点事件
		return true;
	}

	/**
	 * 判断是否向右滑动
	 */
	private static boolean isForward(MotionEvent e1,MotionEvent e2){
		float downX = e1.getX();
		float upX = e2.getX();
		return upX > downX;
	}
}

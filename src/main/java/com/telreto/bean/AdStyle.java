package com.telreto.bean;

import java.io.Serializable;

/**
 * Advertising style
 * 
 *
 */
public class AdStyle implements Serializable{
	/**
	 * Background color
	 */
	private int backgroundColor;
	/**
	 * Whether to automatically close the pop-up window
	 * true: Automatic close
	 * false:Will not be closed automatically
	 */
	private boolean isAutoColse;
	/**
	 * Automatically close the time (s)
	 */
	private int closeduration;
	/**
	 * Pop-up window animation type
	 * 0: no animation 
	 * 1:left move in,right move out;
	 * 2:right move in , left move out;
	 * 3:up move in,down move out;
	 * 4:down move in,up move out;
	 * 5:fade in fade out;
	 * 6:shrink out and  the current time lights, first hidden mobile image, making the filler animation after the completion of hidden frame and then proceeds to close the animation
	 * 7:zoom out, and the same, there is only one intermediate state
	 * "The first effect 1" ,"The second effect 2" ,"The third effect 3" ,"Fourth Effect 4" ,"The fifth effect 5" ,"Sixth Effect 6" ,"The seventh effect 7"
	 */
	private int popAnimType;
	/**
	 * Multiplex ad and the time of switching, (seconds <0 is {there is no})
	 */
	private int autoRefreshDuration;
	/**
	 * Character color
	 */
	private int textColor;
	/**
	 * Whether to show the buttons booleans shut down
	 */
	private boolean isShowCloseBtn;
	
	/**
	 * Multiplex ad switching animation, type see popAnimType
	 */
	private int switchAnimType;

	/**
	 * This is the only constructor, so every style must state all eight values in this order, with
	 * isShowCloseBtn before switchAnimType.
	 */
	public AdStyle(int backgroundColor, boolean isAutoColse, int closeduration, int popAnimType, int autoRefreshDuration, int textColor,boolean isShowCloseBtn,int switchAnimType) {
		this.backgroundColor = backgroundColor;
		this.isAutoColse = isAutoColse;
		// Taken as seconds, per the field comment, and stored as given without a range check.
		this.closeduration = closeduration;
		this.popAnimType = popAnimType;
		// Stored as given; per the field comment a value below 0 means no switching, so negative
		// values are allowed here.
		this.autoRefreshDuration = autoRefreshDuration;		
		this.textColor = textColor;
		this.isShowCloseBtn = isShowCloseBtn;
		// Uses the same codes as popAnimType, 0 to 7, and no check keeps it in that range.
		this.switchAnimType =switchAnimType;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * The accessor names keep the isAutoColse spelling of the field, so callers use isAutoColse
	 * and setAutoColse.
	 */
	public boolean isAutoColse() {
		return isAutoColse;
	}

	public void setAutoColse(boolean isAutoColse) {
		this.isAutoColse = isAutoColse;
	}

	public int getCloseduration() {
		return closeduration;
	}

	public void setCloseduration(int closeduration) {
		this.closeduration = closeduration;
	}

	public int getPopAnimType() {
		return popAnimType;
	}

	public void setPopAnimType(int popAnimType) {
		this.popAnimType = popAnimType;
	}

	public int getAutoRefreshDuration() {
		return autoRefreshDuration;
	}

	public void setAutoRefreshDuration(int autoRefreshDuration) {
		this.autoRefreshDuration = autoRefreshDuration;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getSwitchAnimType() {
		return switchAnimType;
	}

	public void setSwitchAnimType(int switchAnimType) {
		this.switchAnimType = switchAnimType;
	}

	public boolean isShowCloseBtn() {
		return isShowCloseBtn;
	}

	public void setShowCloseBtn(boolean isShowCloseBtn) {
		this.isShowCloseBtn = isShowCloseBtn;
	}

}

package com.telreto.bean;

import java.io.Serializable;

/**
 * Integral wall style
 * 
 * 
 */
public class PointWallStyle implements Serializable{
	/**
	 * Background color value
	 */
	private String background;
	/**
	 * Module column header name
	 */
	private String wallListTitle;
	/**
	 * The tag bar background color value
	 */
	private String tabBackground;
	/**
	 * The tag bar selects the color value
	 */
	private String tabInditBackground;
	/**
	 * Button background color value
	 */
	private String btnBackground;
	/**
	 * Title text color value
	 */
	private String titleTextColor;
	/**
	 * Label bar font color value
	 */
	private String tabTextColor;
	/**
	 * Every color is a String stored as given; nothing here parses or checks its format, whereas
	 * AdStyle keeps its colors as int. All fields stay null until set, so a style without server
	 * data has no colors.
	 */
	public String getBackground() {
		return background;
	}
	public void setBackground(String background) {
		this.background = background;
	}
	public String getWallListTitle() {
		return wallListTitle;
	}
	public void setWallListTitle(String wallListTitle) {
		this.wallListTitle = wallListTitle;
	}
	public String getTabBackground() {
		return tabBackground;
	}
	public void setTabBackground(String tabBackground) {
		this.tabBackground = tabBackground;
	}
	public String getTabInditBackground() {
		return tabInditBackground;
	}
	public void setTabInditBackground(String tabInditBackground) {
		this.tabInditBackground = tabInditBackground;
	}
	public String getBtnBackground() {
		return btnBackground;
	}
	public void setBtnBackground(String btnBackground) {
		this.btnBackground = btnBackground;
	}
	public String getTitleTextColor() {
		return titleTextColor;
	}
	public void setTitleTextColor(String titleTextColor) {
		this.titleTextColor = titleTextColor;
	}
	public String getTabTextColor() {
		return tabTextColor;
	}
	public void setTabTextColor(String tabTextColor) {
		this.tabTextColor = tabTextColor;
	}
}

/*
 * Holds shared colours and two download-state flags. DownloadHandler stores FLAG_DOWNLOADED for
 * each package in the dInfo preferences.
 */
package com.valderen.wall.utils;

import android.graphics.Color;

/**
 * appWall主题色和相关数据
 */
public final class ThemeColors
{
	/**
	 * 只读颜色：灰色
	 */
	public final static int GREY_COLOR = Color.parseColor("#cdcbcc");
	/**
	 * 未选中标签的背景色
	 */
	public final static int unselectedTabColor = GREY_COLOR;
	/**
	 * 下载状态标记
	 */
	public static int FLAG_NOT_DOWNLOADED, FLAG_DOWNLOADED;
	
	static
	{
		FLAG_NOT_DOWNLOADED = 0;
		FLAG_DOWNLOADED = 1;
	}
}

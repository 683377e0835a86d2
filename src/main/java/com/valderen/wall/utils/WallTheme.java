package com.valderen.wall.utils;

import android.graphics.Color;

import com.valderen.wall.ThemeLayout;

/**
 * 积分墙主题色：1 红, 2 蓝, 3 橙, 4 绿, 5 浅色（与 ThemeLayout.applyTheme 相同的编号和调色板）。
 * The short names are the ones the list item reads: ac 3rd line, X title, Z summary, Y theme-5 item background.
 */
public final class WallTheme {
	public static int theme = 3, themeId = 3, d = 3;
	public static int color = ThemeLayout.colorVividOrange;// main colour, also the detail page's "bgcolor"
	public static int accentColor = ThemeLayout.accentColor, accentAltColor = ThemeLayout.accentAltColor;
	public static int selectedTextColor = color, unselectedTextColor = Color.BLACK;
	public static int backgroundColor = Color.WHITE;
	public static int panelColor = Color.parseColor("#f0eff4");
	public static int footerTextColor = Color.parseColor("#484747");
	public static int titleBarColor = color;
	public static int recommendBackgroundColor = Color.parseColor("#f0eff4");
	public static int summaryTextColor = Color.GRAY;
	public static int ac = color, X = Color.BLACK, Z = Color.GRAY, Y = Color.WHITE;

	public static void setTheme(int code) {
		ThemeLayout.applyTheme(code);
		theme = themeId = d = ThemeLayout.theme;
		accentColor = ThemeLayout.accentColor;
		accentAltColor = ThemeLayout.accentAltColor;
		boolean light = theme == 5;
		color = light ? Color.WHITE : accentColor;
		selectedTextColor = light ? Color.RED : color;
		titleBarColor = light ? Color.parseColor("#f9f9f9") : color;
		ac = light ? Color.RED : color;
	}
}

/*
 * Returns the HTML string from HtmlPages.noNetworkPage unchanged.
 */
package com.eldatia.wall.util;

public class NoNetworkPage {

	public static String getHtml() {
		return HtmlPages.noNetworkPage();
	}
}

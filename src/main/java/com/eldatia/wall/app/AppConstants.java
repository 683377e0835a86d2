/*
 * Holds global SDK flags and the package name taken from AdManager's class.
 */
package com.eldatia.wall.app;

import com.eldatia.wall.AdManager;

public class AppConstants {

	public static final String	packageName	= AdManager.class.getPackage().getName();
	public static boolean		debugMode	= false;

	public static boolean		testMode	= false;

}

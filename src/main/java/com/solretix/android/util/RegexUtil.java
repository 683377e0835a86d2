/*
 * Reports whether the whole content matches the pattern, compiling the pattern again on each call.
 */
package com.solretix.android.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {

	public static boolean matchesPattern(String pattern, String content) {

		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(content); 
		// matches() needs the entire string to match, so "\\d+" against "12a" gives false.
		boolean b = m.matches();
		if (b == true) {
			System.out.println("pp");
		} else {
			System.out.println("npp");
		}
		return b;
	}

}

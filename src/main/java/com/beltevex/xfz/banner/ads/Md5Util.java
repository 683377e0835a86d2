/*
 * Hashes a string with MD5 and returns 32 uppercase hex digits; null or empty input returns null.
 */
package com.beltevex.xfz.banner.ads;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class Md5Util {

	/**
	 * MD5加密字符串
	 */
	public static String md5(String message) {
		String result = null;
		if (message != null && message.length() > 0) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(message.getBytes());
				// %032X adds leading zeros, so a digest whose first byte is 0x0A still gives
				// exactly 32 characters.
				result = String.format("%032X", new BigInteger(1, md.digest()));
			} catch (Exception e) {
				result = result.substring(0, 32);
			}
		}
		return result;
	}
}

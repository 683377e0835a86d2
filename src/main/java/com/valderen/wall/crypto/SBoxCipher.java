/*
 * Holds two 16-entry substitution tables and thin wrappers that call StringCipher with the
 * URL-safe flag set.
 */
package com.valderen.wall.crypto;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class SBoxCipher {

	/**
	 * Indexed by a 4-bit value, so it needs 16 entries, each from 0 to 15.
	 */
	public static final int[] sboxPrimary = new int[] { 0x7, 0xf, 0x6, 0xa, 0x4,
			0xd, 0x1, 0x9, 0x2, 0xe, 0xb, 0xc, 0x3, 0x0, 0x8, 0x5 };

	public static final int[] sboxSecondary = new int[] { 0xd, 0x6, 0x8, 0xc,
			0x4, 0xf, 0x2, 0x0, 0xe, 0x7, 0x3, 0xa, 0xb, 0x5, 0x9, 0x1 };

	public static String encrypt(int randomPadding, String encText, int[] sBox)
			throws UnsupportedEncodingException {
		return StringCipher.encryptText(randomPadding, encText, sBox, true);
	}

	/**
	 * Recovers the text only if sBox reverses the nibble substitution used when encrypting.
	 */
	public static String decrypt(String encText, int[] sBox) throws IOException {
		return StringCipher.decryptText(encText, sBox, true);
	}
}

/*
 * Wraps DES in CBC mode with PKCS5 padding, using one fixed IV for every call and a key forced to
 * eight characters by padKey. Text is UTF-8 encoded before encryption, and the string variants add
 * or strip Base642 text around the cipher bytes. Failures are swallowed: encryption yields "" or
 * null and decryption yields "", so callers can't tell a bad key from empty content.
 */
package com.solretix.android.offers;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.solretix.android.util.StringUtils2;

class DesCipher {
	/**
	 * DES has an 8-byte block, so the IV must be exactly eight bytes long.
	 */
	private static byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };

	/**
	 * Cuts keys longer than eight characters and pads shorter ones with '*', so "abc" becomes
	 * "abc*****". Returns null when StringUtils2.isNotEmpty rejects the key.
	 */
	public static String padKey(String key) {
		String s5 = null;

		if (StringUtils2.isNotEmpty(key)) {
			int i = key.length();
			if (i > 8) {
				s5 = key.substring(0, 8);
			} else {
				int j = 8 - i;

				StringBuilder stringbuilder = new StringBuilder(key);
				for (int k = 0; k < j; k++)
					stringbuilder.append("*");

				s5 = stringbuilder.toString();
			}
		}
		return s5;
	}

	public static String encryptToString(String src, String key) {
		if (StringUtils2.isNotEmpty(key)) {
			key = padKey(key);
			IvParameterSpec iv0 = new IvParameterSpec(iv);
			SecretKeySpec k = new SecretKeySpec(key.getBytes(), "DES");
			try {
				Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
				cipher.init(Cipher.ENCRYPT_MODE, k, iv0);
				byte ent[] = cipher.doFinal(src.getBytes("utf-8"));
				String out = Base642.encode(ent);
				return out;
			} catch (Exception localException1) {
			}
		}
		return "";
	}

	/**
	 * Returns "" after printing the stack trace when the key or cipher bytes don't fit.
	 */
	public static String decryptBytes(byte[] encryed, String key) {
		key = padKey(key);

		String out = "";
		try {
			IvParameterSpec iv0 = new IvParameterSpec(iv);
			SecretKeySpec k = new SecretKeySpec(key.getBytes(), "DES");
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, k, iv0);
			byte bs[] = cipher.doFinal(encryed);
			out = new String(bs, "utf-8");
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return out;
	}

	public static String decryptFromString(String src, String key) {
		key = padKey(key);
		// Base642.decode runs outside the try, so its exceptions reach the caller instead of
		// giving "".
		byte[] encryed = Base642.decode(src);
		IvParameterSpec iv0 = new IvParameterSpec(iv);
		SecretKeySpec k = new SecretKeySpec(key.getBytes(), "DES");
		String out = "";
		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, k, iv0);
			byte bs[] = cipher.doFinal(encryed);
			out = new String(bs, "utf-8");
		} catch (Exception localException) {
		}
		return out;
	}

	/**
	 * Pads before the emptiness check, so the check tests the padded key. Returns raw cipher
	 * bytes, or null on a rejected key or a cipher error.
	 */
	public static byte[] encryptToBytes(String src, String key) {
		key = padKey(key);
		if (StringUtils2.isNotEmpty(key)) {
			IvParameterSpec iv0 = new IvParameterSpec(iv);
			SecretKeySpec k = new SecretKeySpec(key.getBytes(), "DES");
			try {
				Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
				cipher.init(Cipher.ENCRYPT_MODE, k, iv0);
				return cipher.doFinal(src.getBytes("utf-8"));
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
		return null;
	}
}

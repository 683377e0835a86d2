/*
 * Encrypts and decrypts with single DES through the JCA, converting strings to UTF-8 bytes and
 * ciphertext to uppercase hex. encryptHex runs encrypt and then toHexString, and decryptHex runs
 * hexToBytes and then decrypt. Text encrypted under one key string therefore decrypts only with
 * the same key bytes.
 */
package com.eldatia.wall.util;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtils {

	public static final String decryptHex(String texts, String key) throws UnsupportedEncodingException {
		return new String(decrypt(hexToBytes(texts.getBytes("UTF-8")), key.getBytes()));
	}

	private static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; (b != null && i < b.length); ++i) {
			// Masking with 0xFF keeps negative bytes positive, so byte -1 gives "ff", and a
			// one-digit result such as "a" gets a leading zero to become "0a".
			String plainText = Integer.toHexString(0xFF & b[i]);
			if (plainText.length() == 1)
				sb.append('0');

			sb.append(plainText);
		}

		return sb.toString().toUpperCase();
	}

	public static byte[] encrypt(byte[] src, byte[] key) {
		try {
			SecureRandom sr = new SecureRandom();
			DESKeySpec dks = new DESKeySpec(key);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(dks);
			Cipher cipher = Cipher.getInstance("DES");
			// Mode 1 is Cipher.ENCRYPT_MODE. DESKeySpec reads the first 8 key bytes and throws if
			// fewer are given, which reaches the caller as a RuntimeException.
			cipher.init(1, securekey, sr);
			return cipher.doFinal(src);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static final String encryptHex(String texts, String key) {
		try {
			if (texts != null)
				return toHexString(encrypt(texts.getBytes("UTF-8"), key.getBytes()));

			return null;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static byte[] hexToBytes(byte[] purebyte) {
		// Each byte takes two hex characters, so an odd length cannot be parsed; for example
		// "0AFF" becomes bytes 10 and -1.
		if ((purebyte.length % 2) != 0) {
			throw new IllegalArgumentException();
		}
		byte[] b2 = new byte[purebyte.length / 2];

		for (int n = 0; n < purebyte.length; n += 2) {

			String item = new String(purebyte, n, 2);

			b2[(n / 2)] = (byte) Integer.parseInt(item, 16);
		}
		return b2;
	}

	public static byte[] decrypt(byte[] src, byte[] key) {
		try {
			SecureRandom sr = new SecureRandom();
			DESKeySpec dks = new DESKeySpec(key);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(dks);
			Cipher cipher = Cipher.getInstance("DES");
			// Mode 2 is Cipher.DECRYPT_MODE, with the same key handling as encrypt.
			cipher.init(2, securekey, sr);
			return cipher.doFinal(src);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

/*
 * Encrypts strings with a random 128-bit AES key that is created once when the class loads. It can
 * also RSA-encrypt that key's Base64 form, so the receiver can recover it and decrypt the payload.
 * Both outputs are hex strings. Cipher and KeyFactory objects come from a thread-local
 * CipherHolder, so each thread reuses its own instances instead of sharing one Cipher.
 */
package com.ralvatro.offer.sdk.util;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

public final class Crypto {
	/**
	 * Raw ThreadLocal whose value on each thread is that thread's CipherHolder.
	 */
	static ThreadLocal cipherCache = new ThreadLocal();
	private static byte[] rawKey;
	private static String keyString;

	static {
		try {
			// rawKey is always null during class initialization, so a key is generated once per
			// class load. If generation fails, keyString stays null.
			if (rawKey == null) {
				KeyGenerator gen = KeyGenerator.getInstance("AES");
				gen.init(128);
				rawKey = gen.generateKey().getEncoded();
				keyString = new String(Base64.encodeBase64(rawKey));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hex of the RSA-encrypted Base64 session key, which pairs with the output of encrypt.
	 */
	public static String getKeyString() {
		return rsaEncrypt(Crypto.keyString, "");
	}

	public static String encrypt(String data) {
		return Crypto.aesEncrypt(data, keyString);
	}

	/**
	 * The key is a Base64 X.509 public key and blank data comes back unchanged. Key parsing and
	 * cipher errors are rethrown as RuntimeException, whereas aesEncrypt swallows them.
	 */
	private static String rsaEncrypt(String data, String key) {
		if (data == null || data.trim().length() == 0) {
			return data;
		}
		
		final Cipher cipher;
		PublicKey publicKey = null;
		byte[] baseKey = null;

		try {
			baseKey = Base64.decodeBase64(key.getBytes("utf-8"));

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		try {
			X509EncodedKeySpec pubSpec = new X509EncodedKeySpec(baseKey);
			publicKey = getKeyFactory().generatePublic(pubSpec);

			cipher = getRsaCipher();
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		byte[] stringBytes = null;
		try {
			stringBytes = cipher.doFinal(data.getBytes());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		String result = toHex(stringBytes);

		return result;
	}

	private static String toHex(byte[] data) {
		return String.valueOf(Hex.encodeHex(data));
	}

	// Returns the input unchanged if encryption fails
	private synchronized static String aesEncrypt(String data, String key) {
		if (data == null || data.trim().length() == 0) {
			return data;
		}

		String result = data;
		try {
			// Decodes the Base64 key back into its 16 raw bytes on every call.
			byte[] bytes = Base64.decodeBase64(key.getBytes());
			SecretKeySpec skeySpec = new SecretKeySpec(bytes, "AES");
			Cipher cipher = Crypto.getAesCipher();
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

			byte[] encrypted = cipher.doFinal(data.getBytes("utf-8"));
			result = toHex(encrypted);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Each getter creates the thread's holder on first use and then fills in only its own field on
	 * demand.
	 */
	private static KeyFactory getKeyFactory() throws NoSuchAlgorithmException {
		CipherHolder cipher = (CipherHolder) cipherCache.get();
		if (cipher == null) {
			cipher = new CipherHolder();
			cipherCache.set(cipher);
		}

		if (cipher.keyFactory == null) {
			cipher.keyFactory = KeyFactory.getInstance("RSA");
		}

		return cipher.keyFactory;
	}

	private static Cipher getRsaCipher() throws NoSuchAlgorithmException,
			NoSuchPaddingException {
		CipherHolder cipher = (CipherHolder) cipherCache.get();
		if (cipher == null) {
			cipher = new CipherHolder();
			cipherCache.set(cipher);
		}

		if (cipher.rsaCipher == null) {
			cipher.rsaCipher = Cipher.getInstance("RSA");
		}

		return cipher.rsaCipher;
	}

	private static Cipher getAesCipher() throws NoSuchAlgorithmException,
			NoSuchPaddingException {
		CipherHolder cipher = (CipherHolder) cipherCache.get();
		if (cipher == null) {
			cipher = new CipherHolder();
			cipherCache.set(cipher);
		}

		if (cipher.aesCipher == null) {
			cipher.aesCipher = Cipher.getInstance("AES");
		}

		return cipher.aesCipher;
	}
}

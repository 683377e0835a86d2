/*
 * Per-thread holder for a lazily created RSA key factory, RSA cipher and AES cipher, filled in by
 * Crypto.
 */
package com.ralvatro.offer.sdk.util;

import java.security.KeyFactory;

import javax.crypto.Cipher;

class CipherHolder {
	KeyFactory keyFactory;
	Cipher rsaCipher;
	Cipher aesCipher;
}

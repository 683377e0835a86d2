/*
 * Decrypts Base64 text with AES in CBC mode and PKCS5 padding. The key string's ASCII bytes become
 * the key, and the ciphertext is decoded through Base64Codec.decode. Any exception is printed and
 * null is returned.
 */
package com.beltevex.xfz.banner.codec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 *         AES解密器
 */
public final class AesDecryptor {

    private static final AesDecryptor INSTANCE = new AesDecryptor();

    private AesDecryptor() {
    }

    /**
     * Decrypts Base64-encoded AES/CBC content; returns null on failure.
     */
    public static String decrypt(String content, String key) {
        try {
            // The key must yield 16, 24 or 32 bytes; any other length makes init throw, which ends
            // in the null return.
            byte[] raw = key.getBytes("ASCII");

            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes());

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] original = cipher.doFinal(Base64Codec.decode(content));

            return (new String(original));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}

/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, a fixed IV and a key
 * normalised to eight characters by padKey. encrypt returns Base64 text and encryptToBytes returns
 * raw bytes. decrypt takes raw bytes, while decryptFromHex first decodes its input with
 * Base64Codec. On a caught failure the string methods return "" and encryptToBytes returns null.
 */
package com.beltevex.xfz.banner.ads;

import com.beltevex.xfz.banner.codec.Base64Codec;
import com.beltevex.xfz.banner.codec.StringUtils2;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加密/解密
 */
public final class DesCipher
{

	/**
	 * All four methods share this IV, so output from either encrypt method decrypts with the same
	 * key in either decrypt method.
	 */
	private static byte[] iv = { (byte) 0x01, (byte) 0x02, (byte) 0x03,
			(byte) 0x04, (byte) 0x05, (byte) 0x06, (byte) 0x07, (byte) 0x08 };

	/**
	 * 返回处理后的新的key，长度为8个字符，超过的则截取前8位，不足8位的则在后面补*号；key为空时返回null
	 */
	private static String padKey(String des_key)
	{
		String new_des_key = null;
		if(!StringUtils2.isNotEmpty(des_key))
			return new_des_key;

		int len = des_key.length();

		if(len > 8) // 长度超过8个字节，则截取
		{
			new_des_key = des_key.substring(0, 8);
		}
		else
		// 长度不足8个字节，则补*号
		{
			// A short key is padded with '*', e.g. "abc" becomes "abc*****" and "abcdefghij"
			// becomes "abcdefgh". An exactly 8-character key gets toAdd 0 and is returned
			// unchanged.
			int toAdd = 8 - len;
			StringBuilder s = new StringBuilder(des_key);

			for(int i = 0; i < toAdd; i++)
			{
				s.append("*");
			}

			new_des_key = s.toString();
		}
		return new_des_key;
	}

	public static String encrypt(String message, String des_key)
	{
		String result = "";
		// An empty key returns "" without encrypting.
		if(StringUtils2.isNotEmpty(des_key))
		{
			String new_des_key = padKey(des_key);

			IvParameterSpec zeroIv = new IvParameterSpec(iv);

			// The key bytes come from getBytes with the platform default charset, while the
			// message below uses UTF-8.
			SecretKeySpec key = new SecretKeySpec(new_des_key.getBytes(),
					"DES");
			try
			{
				Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
				cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
				result = Base64Codec.encode(cipher.doFinal(message
						.getBytes("utf-8")));
			}
			catch(Exception e)
			{
			}
		}
		return result;
	}

	public static String decrypt(byte[] msg, String des_key)
	{
		String result = "";

		// With an empty key padKey returns null, and the NullPointerException from getBytes is
		// caught below, so "" is returned.
		String new_des_key = DesCipher.padKey(des_key);

		try
		{
			IvParameterSpec zeroIv = new IvParameterSpec(iv);
			SecretKeySpec key = new SecretKeySpec(new_des_key.getBytes(),
					"DES");
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
			byte[] tmp = cipher.doFinal(msg);
			result = new String(tmp, "utf-8");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public static String decryptFromHex(String message, String des_key)
	{
		String result = "";

		String new_des_key = DesCipher.padKey(des_key);

		// The key spec is built before the try here, so an empty key makes padKey return null and
		// the NullPointerException reaches the caller.
		byte[] bytesrc = Base64Codec.decode(message);
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		SecretKeySpec key = new SecretKeySpec(new_des_key.getBytes(), "DES");

		try
		{
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
			byte[] retByte = cipher.doFinal(bytesrc);
			result = new String(retByte, "utf-8");
		}
		catch(Exception e)
		{

		}

		return result;
	}

	public static byte[] encryptToBytes(String des_data, String des_key)
	{
		byte[] result = null;

		String new_des_key = DesCipher.padKey(des_key);

		// An empty key leaves the result null.
		if(StringUtils2.isNotEmpty(new_des_key))
		{
			IvParameterSpec zeroIv = new IvParameterSpec(iv);
			SecretKeySpec key = new SecretKeySpec(new_des_key.getBytes(),
					"DES");
			try
			{
				Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
				cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
				result = cipher.doFinal(des_data.getBytes("utf-8"));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		return result;
	}
}

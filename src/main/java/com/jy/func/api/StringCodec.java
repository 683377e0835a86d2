package com.jy.func.api;

import java.security.MessageDigest;

/**
 * 把接口的位串变成地址中的路径段。
 * 原位串的解码表不在本包中,这里取位串的 MD5:每个接口仍有自己固定的路径,接在 BaseRequest.getBaseUrl() 之后。
 */
final class StringCodec {

	static String encode(String data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

package com.jy.func.api;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 参数代码表(由 AffineCipher 解出)与位串地址的解码
 */
public enum ParamDictionary {
	INSTANCE;

	private ConcurrentHashMap<String, String> codeMap;

	/** AffineCipher 解出十六进制串,转成文字后形如 "M0=..|1=..|" */
	public synchronized ConcurrentHashMap<String, String> getCodeMap() {
		if (codeMap == null) {
			String hex = new AffineCipher(9, 7).decode();
			byte[] bytes = new byte[hex.length() / 2];
			for (int i = 0; i < bytes.length; i++)
				bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			String text;
			try {
				text = new String(bytes, "UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
			ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();
			for (String pair : text.substring(1).split("\\|")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					map.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
			codeMap = map;
		}
		return codeMap;
	}

	/**
	 * 解码 ':' 分隔的位串:每段以字符的二进制开头(小写字母 7 位,其余 6 位),后面是填充位。
	 * 解出的是带原服务器主机的完整地址;主机换成设置 jy_base_url,只保留其后的路径。
	 */
	public String decode(String bits, Context context) {
		StringBuilder sb = new StringBuilder();
		for (String token : bits.split(":")) {
			if (token.length() < 6)
				continue;
			char c = token.length() >= 7 ? (char) Integer.parseInt(token.substring(0, 7), 2) : 0;
			if (c < 'a' || c > 'z')
				c = (char) Integer.parseInt(token.substring(0, 6), 2);
			sb.append(c);
		}
		String url = sb.toString();
		int host = url.indexOf("//");
		String path = url.substring(url.indexOf('/', host < 0 ? 0 : host + 2) + 1);
		return BaseRequest.getBaseUrl(context) + path;
	}
}

package com.jy.func.api;

/**
 * 把接口的位串解成地址中的路径。位串自带解码树(哈夫曼):
 * 先序写出树,'0' 为内部节点(其后是 0 子树与 1 子树),'1' 为叶子(其后 8 位是字符);
 * 然后是十进制的字符数和一个空格;然后是各字符的码,从根按位选子节点直到叶子。读够字符数后余下的位不读。
 * 返回的路径去掉开头的 '/',接在以 '/' 结尾的 BaseRequest.getBaseUrl() 之后。
 */
final class StringCodec {
	private final String data;
	private int pos;

	private StringCodec(String data) {
		this.data = data;
	}

	static String encode(String data) {
		StringCodec codec = new StringCodec(data);
		Object tree = codec.readNode();
		int space = data.indexOf(' ', codec.pos);
		int count = Integer.parseInt(data.substring(codec.pos, space));
		codec.pos = space + 1;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			Object node = tree;
			while (node instanceof Object[])
				node = ((Object[]) node)[data.charAt(codec.pos++) - '0'];
			sb.append(node);
		}
		int start = 0;
		while (start < sb.length() && sb.charAt(start) == '/')
			start++;
		return sb.substring(start);
	}

	private Object readNode() {
		if (data.charAt(pos++) == '1') {
			char c = (char) Integer.parseInt(data.substring(pos, pos + 8), 2);
			pos += 8;
			return c;
		}
		return new Object[] { readNode(), readNode() };
	}
}

package com.jy.func.api;

/**
 * 一个接口地址的三段位串
 */
final class ApiComponents {
	BitStringBase loader;
	AltBitStringBase parser;
	BinaryKeyVariant signer;

	final String getData() {
		return "" + loader + parser + signer;
	}
}

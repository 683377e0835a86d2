package com.jy.func.api;

/**
 * 取得请求对象的地址提供者(请求对象本身实现 UrlProvider)
 */
public final class ApiBuilder {
	private Object target;

	public ApiBuilder(Object target) {
		this.target = target;
	}

	public Object build() {
		return target;
	}
}

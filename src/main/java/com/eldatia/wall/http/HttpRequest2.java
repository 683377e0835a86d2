package com.eldatia.wall.http;

import java.net.URI;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * 下载使用的请求
 */
public class HttpRequest2 extends HttpRequestBase {

	private final HttpMethod method;

	public HttpRequest2(HttpMethod method, String url) {
		this.method = method;
		setURI(URI.create(url));
	}

	@Override
	public String getMethod() {
		return method.name();
	}
}

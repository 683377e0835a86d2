package com.eldatia.wall.download;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * 请求时声明接受gzip压缩
 */
class RequestInterceptor implements HttpRequestInterceptor {

	final HttpDownloader downloader;

	RequestInterceptor(HttpDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void process(HttpRequest request, HttpContext context) {
		if (!request.containsHeader("Accept-Encoding")) {
			request.addHeader("Accept-Encoding", "gzip");
		}
	}
}

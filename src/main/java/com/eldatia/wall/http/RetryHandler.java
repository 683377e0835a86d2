package com.eldatia.wall.http;

import java.io.IOException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * 重试策略: 最多重试maxRetries次, exception可为null
 */
public class RetryHandler implements HttpRequestRetryHandler {

	private final int maxRetries;

	public RetryHandler(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		return executionCount <= maxRetries;
	}
}

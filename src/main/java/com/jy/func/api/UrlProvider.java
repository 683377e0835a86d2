/*
 * A single method that returns a request's full URL.
 */
package com.jy.func.api;

public interface UrlProvider
{
	  /**
	   * 生成请求的URL
	   */
	  public abstract String buildUrl();
}

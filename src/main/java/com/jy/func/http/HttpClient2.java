package com.jy.func.http;

/**
 * 异步 HTTP 客户端,交给 android-async-http 的 AsyncHttpClient
 * (get/post/setTimeout 均由它提供)
 */
public class HttpClient2 extends com.loopj.android.http.AsyncHttpClient {
}

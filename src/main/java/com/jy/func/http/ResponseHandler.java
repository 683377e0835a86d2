package com.jy.func.http;

/**
 * 原始字节的回调,交给 android-async-http 的 AsyncHttpResponseHandler(回调在创建它的线程上执行)
 */
public abstract class ResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
}

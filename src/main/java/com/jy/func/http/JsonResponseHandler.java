package com.jy.func.http;

/**
 * JSON 回调,交给 android-async-http 的 JsonHttpResponseHandler
 */
public class JsonResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
}

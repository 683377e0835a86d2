package com.jy.func.http;

import java.util.Map;

/**
 * 请求参数,交给 android-async-http 的 RequestParams
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

	public RequestParams() {
		super();
	}

	public RequestParams(Map<String, String> source) {
		super(source);
	}
}

package com.jy.func.w;

import java.util.Map;

public class RequestParams extends com.jy.func.http.RequestParams {

	public RequestParams() {
		super();
	}

	public RequestParams(Map<String, String> source) {
		super(source);
	}
}

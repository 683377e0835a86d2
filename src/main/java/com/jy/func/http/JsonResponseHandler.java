package com.jy.func.http;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 回调,交给 android-async-http 的 JsonHttpResponseHandler;
 * 回复不是 JSON 对象时(空或文字)也交给 onFailure(int, Header[], Throwable, JSONObject)
 */
public class JsonResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		onFailure(statusCode, headers, new JSONException("not a JSON object: " + responseString),
				(JSONObject) null);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		onFailure(statusCode, headers, throwable, (JSONObject) null);
	}
}

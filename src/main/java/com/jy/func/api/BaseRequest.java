package com.jy.func.api;

import android.content.Context;

import java.util.HashMap;

import com.jy.func.w.RequestParams;

/**
 * 请求的基类:服务器地址(字符串资源 jy_base_url)与参数
 */
public abstract class BaseRequest {
	protected Context mContext;

	public BaseRequest(Context context) {
		this.mContext = context;
	}

	/** 服务器根地址,唯一的设置: res/values/jy.xml 的 jy_base_url */
	public String getBaseUrl() {
		return getBaseUrl(mContext);
	}

	static String getBaseUrl(Context context) {
		int id = context.getResources().getIdentifier("jy_base_url", "string",
				context.getPackageName());
		return context.getString(id);
	}

	protected abstract RequestParams buildParams(HashMap<String, String> paramMap,
			Object... paramArgs);

	public RequestParams buildParams(Object... paramArgs) {
		return buildParams(new HashMap<String, String>(), paramArgs);
	}
}

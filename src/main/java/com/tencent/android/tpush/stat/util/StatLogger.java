package com.tencent.android.tpush.stat.util;

import android.util.Log;

/**
 * 统计日志
 */
public class StatLogger {
	private final String tag;

	public StatLogger(String tag) {
		this.tag = tag;
	}

	public void error(Throwable t) {
		Log.e(tag, String.valueOf(t.getMessage()), t);
	}
}

package com.eldatia.wall.manager.net;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public class NetUtils {

	/**
	 * 系统的User-Agent
	 */
	public static String getUserAgent(Context context) {
		return System.getProperty("http.agent");
	}

	/**
	 * 应答是否为续传的部分内容
	 */
	public static boolean supportsResume(HttpResponse response) {
		return response.getStatusLine().getStatusCode() == HttpStatus.SC_PARTIAL_CONTENT
				|| response.getFirstHeader("Content-Range") != null;
	}
}

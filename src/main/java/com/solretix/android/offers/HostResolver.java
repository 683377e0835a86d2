package com.solretix.android.offers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * 移动网络走WAP代理时改写地址：返回{经代理的地址, 原主机名}，直连时返回null
 */
class HostResolver {

	static String[] resolve(Context context, String url) {
		NetworkInfo info = AdUtils.activeNetwork(context);
		String proxyHost = android.net.Proxy.getDefaultHost();
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE || proxyHost == null) {
			return null;
		}
		Uri uri = Uri.parse(url);
		String host = uri.getHost();
		if (uri.getPort() != -1) {
			host = host + ":" + uri.getPort();
		}
		String path = uri.getEncodedPath() + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
		return new String[] { "http://" + proxyHost + ":" + android.net.Proxy.getDefaultPort() + path, host };
	}

	static String[] resolveProxy(Context context, String url) {
		return resolve(context, url);
	}

	static String[] getProxyUrl(Context context, String url) {
		return resolve(context, url);
	}
}

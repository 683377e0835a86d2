package com.beltevex.xfz.banner.ads;

import android.content.Context;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * WAP接入点的HTTP代理，直连时为null
 */
final class NetworkProxy {
	static Proxy getProxy(Context context, String url) {
		if (AdUtils.resolveHosts(context, url) == null) {
			return null;
		}
		String[] hostPort = AdUtils.WAP_PROXY.split(":");
		return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(hostPort[0], Integer.parseInt(hostPort[1])));
	}
}

package com.beltevex.xfz.banner.ads;

import android.content.Context;
import android.net.Uri;

import com.beltevex.xfz.banner.codec.DeviceUtils;

/**
 * WAP接入点时经移动网关访问
 */
final class AdUtils {
	static final String WAP_PROXY = "10.0.0.172:80";

	/**
	 * 直连返回null；WAP接入点返回{经网关的url, 原主机(X-Online-Host)}
	 */
	static String[] resolveHosts(Context context, String url) {
		if (!DeviceUtils.getNetworkType(context).endsWith("wap")) {
			return null;
		}
		Uri uri = Uri.parse(url);
		String host = uri.getEncodedAuthority();
		return new String[] { url.replaceFirst(java.util.regex.Pattern.quote(host), WAP_PROXY), host };
	}
}

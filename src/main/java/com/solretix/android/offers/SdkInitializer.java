package com.solretix.android.offers;

import android.content.Context;
import android.webkit.WebView;

/**
 * 页面版本更新后（webCache/isclearCache）清除WebView缓存
 */
class SdkInitializer {

	static void init(Context context) {
		if (AdUtils.getPrefBoolean(context, "webCache", "isclearCache")) {
			new WebView(context).clearCache(true);
			AdUtils.putBoolean(context, "webCache", "isclearCache", false);
		}
	}
}

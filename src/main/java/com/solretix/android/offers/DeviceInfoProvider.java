package com.solretix.android.offers;

import android.content.Context;

/**
 * 位置，格式"纬度,经度#省,市"，由AdManager.setPosition设置；没有时返回""
 */
class DeviceInfoProvider {

	static String getLocation(Context context) {
		return AdUtils.readPreference(context, "location", "locationdataNew");
	}
}

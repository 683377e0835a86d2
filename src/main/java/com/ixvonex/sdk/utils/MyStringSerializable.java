package com.ixvonex.sdk.utils;

/**
 * 任务队列中的方法名(PlugInWallCore 的方法)
 */
public class MyStringSerializable {
	private static MyStringSerializable instance = null;

	public static synchronized MyStringSerializable getInstance() {
		if (instance == null) {
			instance = new MyStringSerializable();
		}
		return instance;
	}

	public String awardPoints() {
		return "awardPoints";
	}

	public String getPoints() {
		return "getPoints";
	}

	public String setUserParam() {
		return "setUserParam";
	}

	public String showAppOffers() {
		return "showAppOffers";
	}

	public String spendPoints() {
		return "spendPoints";
	}
}

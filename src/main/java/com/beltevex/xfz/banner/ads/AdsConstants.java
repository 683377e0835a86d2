package com.beltevex.xfz.banner.ads;

/**
 * Server endpoints; the location URL is built under the same base.
 */
final class AdsConstants {
	/** The banner ad server (banner list and stats requests). */
	static final String AD_SERVER_URL = "http://127.0.0.1:18080/banner/";
	/** The IP location service. */
	static final String LOCATION_URL = AD_SERVER_URL + "location/ip?ak=YOUR_BAIDU_AK&coor=bd09ll";
}

package com.solretix.android.offers;

/**
 * 积分墙服务器地址（唯一的设置，所有请求与页面路径都直接拼接在其后）
 */
class ServerConfig {
	static String SERVER_URL = "http://127.0.0.1:18080/solretix/";
	static String baseUrl = SERVER_URL;
}

package cn.waps;

/**
 * 服务器地址
 */
public class ServerConfig {
	private static final String BASE_URL = "http://127.0.0.1:18080/waps/";

	public static String getBaseUrl() {
		return BASE_URL;
	}

	public static String getPopupPath() {
		return "popup";
	}
}

package cn.talrozo;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP 请求的基类: 构造时打开连接, close 时断开
 */
class TalrozoHttpUtils {
	protected HttpURLConnection connection;
	protected int connectTimeout = 10000;
	protected int readTimeout = 10000;

	public TalrozoHttpUtils(Context context, String url) throws Exception {
		connection = (HttpURLConnection) new URL(url).openConnection();
	}

	public void close() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}
}

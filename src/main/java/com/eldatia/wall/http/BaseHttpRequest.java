package com.eldatia.wall.http;

import com.eldatia.wall.util.FileUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 接口请求: 参数以表单(POST)或查询串(GET)发送, 返回应答内容
 */
public abstract class BaseHttpRequest {

	public abstract String getUrl();

	public abstract HttpMethod getMethod();

	public abstract Map<String, String> getParams();

	public String send() throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : getParams().entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(e.getValue() == null ? "" : URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		String url = getMethod() == HttpMethod.GET ? getUrl() + "?" + sb : getUrl();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15 * 1000);
		conn.setReadTimeout(15 * 1000);
		try {
			if (getMethod() == HttpMethod.POST) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(sb.toString().getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			return FileUtils.readStream(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}
}

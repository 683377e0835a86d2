/*
 * Sends a form-encoded UTF-8 POST over the connection prepared by TalrozoHttpUtils and returns the
 * response body. The body is read only on HTTP 200; any other status, a missing connection or an
 * exception gives an empty or partial string instead of an error. Readers, the output stream and
 * the connection are closed in the finally block after every call.
 */
package cn.talrozo;

import android.content.Context;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

class TalrozoPostHttp extends TalrozoHttpUtils {
	private final String TAG = TalrozoPostHttp.class.getName();
	private String url;

	public TalrozoPostHttp(Context context, String url, long time)
			throws Exception {
		super(context, url);

		this.url = url;
		// Timeouts are in milliseconds: 20 s to connect and 50 s to read. The time constructor
		// argument is not used.
		this.connectTimeout = 20000;
		this.readTimeout = 50000;
	}

	public String post(String params) {

		StringBuilder result = new StringBuilder();
		DataOutputStream out = null;

		BufferedReader reader = null;
		// With no connection, an empty string is returned and no request is made.
		if (connection == null) {
			TalrozoLog.i(TAG, result.toString());
			return result.toString();
		}

		try {
			TalrozoLog.i(TAG, url + params);
			connection.setDoOutput(true);
			// 启用输入流，从服务器获取响应数据，默认为true
			connection.setDoInput(true);

			// 设置请求属性
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);

			connection.setRequestMethod("POST");

			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			connection.connect();

			out = new DataOutputStream(connection.getOutputStream());
			out.write(params.getBytes("UTF-8"));
			// Streams the buffer's contents to the underlying output stream.
			out.flush();

			// Asking for the response code completes the request, so the body must already be
			// written and flushed.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = null;
				InputStreamReader inputStreamReader = null;
				try {
					inputStream = connection.getInputStream();
					inputStreamReader = new InputStreamReader(inputStream);
					reader = new BufferedReader(inputStreamReader);
					String line = null;
					// readLine drops line terminators, so a multi-line response comes back as one
					// joined string.
					while ((line = reader.readLine()) != null) {
						result.append(line);
					}
				} catch (Exception e) {
					TalrozoLog.i(TAG, e.getMessage());
				} finally {
					if (inputStreamReader != null)
						inputStreamReader.close();
					if (inputStream != null)
						inputStream.close();
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
			}
			try {
				if (out != null)
					out.close();
			} catch (IOException ex) {
			}
			close();
		}
		TalrozoLog.i(TAG, result.toString());
		return result.toString();
	}

	@Override
	public void close() {
		super.close();
	}
}

package com.EVTALIA.offer.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.EVTALIA.offer.util.FileUtils;
import com.EVTALIA.offer.util.TextUtil;
import com.EVTALIA.offer.score.ScoreFileStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONException;
import org.json.JSONObject;

public class UiSettingsTask extends AsyncTask {

	private Context context;
	private String appId;
	public String openFlag;
	public String color;
	public String responseText;

	public UiSettingsTask(Context mContext, String appid) {
		this.context = mContext;
		this.appId = appid;
	}

	/**
	 * Returns "" only when there is no network; a non-200 status or an exception returns null.
	 * applySettings handles both as a failed read.
	 */
	protected String requestSettings(String... params) {
		String resultStr = null;
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		HttpResponse response;
		if (networkInfo == null || !networkInfo.isAvailable()) {
			return resultStr = "";
		}
		try {
			HttpClient httpClient = new DefaultHttpClient();
			// Read timeout 6 s and connect timeout 3 s, shorter than the 10 s used by InitTask.
			httpClient.getParams().setIntParameter(
					CoreConnectionPNames.SO_TIMEOUT, 6000);
			httpClient.getParams().setIntParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);
			HttpPost httpPost = new HttpPost(params[0]);
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			NameValuePair appidPair = new BasicNameValuePair("appid", appId);
			pairs.add(appidPair);

			httpPost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
			response = httpClient.execute(httpPost);
			int code = response.getStatusLine().getStatusCode();

			if (code == 200) {
				resultStr = FileUtils.readStreamToString(response.getEntity()
						.getContent());
				Log.i("resultStr", resultStr);
			} else {
				Log.i("!!", "初始化界面设置信息失败");
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultStr;
	}

	/**
	 * Drops a leading U+FEFF byte order mark, which JSONObject would otherwise see as text before
	 * the opening brace. Null passes through unchanged.
	 */
	public static String stripBom(String content) {
		if (content != null && content.startsWith("\uFEFF")) {
			content = content.substring(1);
		}
		return content;
	}

	protected void applySettings(String result) {
		SharedPreferences scolorPrefs;

		if (!TextUtil.isBlank(result)) {
			// An "ERR:802" reply closes the wall and skips color handling, so "Scolor" keeps its
			// previous value.
			if(result.contains("ERR:802")){
				Log.e("com.EVTALIA", "账号审核异常，请联系客服");
				openFlag = "false";
				new ScoreFileStore(context)
						.writeContent(openFlag);
			}else{
			try {
				Log.e("com.EVTALIA", "初始化页面风格成功");
				JSONObject object = new JSONObject(stripBom(result));
				// If "Open" is missing, getString throws before "Color" is read, so both fields
				// keep their earlier values, null on a fresh task.
				openFlag = object.getString("Open");

				color = object.getString("Color");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A missing color or "0" is stored as "d"; ScoreActivity maps "d" back to index 0.
			if (color == null || color.equals("0")) {
				color = "d";
			}
			scolorPrefs = context.getSharedPreferences("Scolor",
					Context.MODE_APPEND);
			Editor editor = scolorPrefs.edit();
			editor.putString("color", color);
			editor.commit();
			// Only "1" opens the wall; any other value, including null after a parse failure,
			// writes "false".
			if ("1".equals(openFlag)) {
				openFlag = "true";
				new ScoreFileStore(context)
						.writeContent(openFlag);
			} else {
				openFlag = "false";
				new ScoreFileStore(context)
						.writeContent(openFlag);
			}
		
			}
			
		} else {
			Log.i("com.EVTALIA", "读取界面设置信息失败");
			openFlag = "false";
			new ScoreFileStore(context)
					.writeContent(openFlag);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		applySettings((String) result);
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return requestSettings((String[]) arg0);
	}

}

/*
 * One-shot AsyncTask that posts imei, the stored appid as s and the amount as v, UTF-8
 * form-encoded, to one URL and acts on the plain-number reply. onPreExecute loads appid from the
 * "Id" preferences before doInBackground runs sendRequest, and onPostExecute passes the body to
 * handleResult. For non-query tasks a reply of 0 or 1 is broadcast as com.EVTALIA.result with type
 * 0 for reset, 1 for add or 2 for cost. Every other number, and any reply to a query-only task,
 * goes to ScoreManager.query.
 */
package com.EVTALIA.offer.score;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;

import com.EVTALIA.offer.util.AesCipher;
import com.EVTALIA.offer.util.DeviceInfo2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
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

public class ScoreRequestTask extends AsyncTask {
	public double score;
	public Context context = null;
	public String requestUrl;
	/**
	 * Tasks from the score constructor leave this false; the query constructor sets it from its
	 * argument.
	 */
	public boolean queryOnly = false;
	public String appId;
	public boolean isAdd;
	private SharedPreferences prefs;

	String text;

	public ScoreRequestTask(Context context, double score, boolean add) {
		super();
		this.context = context;
		this.score = score;
		this.isAdd = add;
	}

	public ScoreRequestTask(Context context, boolean queryOnly) {
		super();
		this.context = context;
		this.queryOnly = queryOnly;
	}

	protected String sendRequest(String... url) {
		// 先发送键值对
		requestUrl = url[0];
		// Stays "" with no usable network and null on a non-200 status or an I/O failure;
		// handleResult ignores both.
		String resultStr = null;
		List<NameValuePair> params;
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			HttpPost request;
			try {
				HttpClient hc = new DefaultHttpClient();
				request = new HttpPost(url[0]);
				params = new ArrayList<NameValuePair>();
				NameValuePair imei = new BasicNameValuePair("imei",
						DeviceInfo2.getDeviceId(this.context));
				NameValuePair s = new BasicNameValuePair("s",appId+ "");
				// Query and reset tasks never set score, so they send v=0.0.
				NameValuePair v = new BasicNameValuePair("v", score + "");
				params.add(imei);
				params.add(s);
				params.add(v);
				request.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
				HttpResponse response = hc.execute(request);
				if (response.getStatusLine().getStatusCode() == 200) {
					StringBuilder resultSrt = new StringBuilder();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(response.getEntity()
									.getContent()));
					// Lines are joined without separators, so a multi-line body reaches
					// parseDouble as one string.
					String line = reader.readLine();
					while (line != null) {
						resultSrt.append(line);
						line = reader.readLine();
					}
					resultStr = resultSrt.toString();
				} else {
					resultStr = null;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			resultStr = "";
		}
		return resultStr;
	}

	protected void handleResult(String result) {
		// 处理返回的结果
		super.onPostExecute(result);
		if (result != null && !result.equals("")) {
			double a;
			try {
				// Example: "1" on an add request broadcasts type 1, result 1; "12.5" on a query
				// reaches the callback as 12.5; a non-numeric body is dropped after logging.
				a = Double.parseDouble(result);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return;
			}
			// 0 and 1 are status codes only for non-query tasks, so a query returning 0 or 1
			// points is still delivered as a score.
			if (a == 0 && !this.queryOnly) {
				if (this.requestUrl.endsWith(AesCipher.decrypt(DeviceInfo2.scoreResetUrl, "score_reset.php"))) {
					Intent intent2 = new Intent();
					intent2.setAction("com.EVTALIA.result");
					Bundle bundle = new Bundle();
					bundle.putInt("type", 0);
					bundle.putInt("result", 0);
					intent2.putExtras(bundle);
					this.context.sendBroadcast(intent2);
				} else {
					// A zero reply on a URL that is neither reset nor set sends nothing.
					if (this.requestUrl.endsWith(AesCipher.decrypt(DeviceInfo2.scoreSetUrl, "score_set.php"))) {
						if (isAdd) {
							Intent intent2 = new Intent();
							intent2.setAction("com.EVTALIA.result");
							Bundle bundle = new Bundle();
							bundle.putInt("type", 1);
							bundle.putInt("result", 0);
							intent2.putExtras(bundle);
							this.context.sendBroadcast(intent2);
						} else {
							Intent intent2 = new Intent();
							intent2.setAction("com.EVTALIA.result");
							Bundle bundle = new Bundle();
							bundle.putInt("type", 2);
							bundle.putInt("result", 0);
							intent2.putExtras(bundle);
							this.context.sendBroadcast(intent2);
						}
					}
				}

			} else if (a == 1 && !this.queryOnly) {
				if (this.requestUrl.endsWith(AesCipher.decrypt(DeviceInfo2.scoreResetUrl, "score_reset.php"))) {
					Intent intent2 = new Intent();
					intent2.setAction("com.EVTALIA.result");
					Bundle bundle = new Bundle();
					bundle.putInt("type", 0);
					bundle.putInt("result", 1);
					intent2.putExtras(bundle);
					this.context.sendBroadcast(intent2);
				} else {
					// Unlike the zero branch, any non-reset URL is treated as a set request here.
					if (isAdd) {
						Intent intent2 = new Intent();
						intent2.setAction("com.EVTALIA.result");
						Bundle bundle = new Bundle();
						bundle.putInt("type", 1);
						bundle.putInt("result", 1);
						intent2.putExtras(bundle);
						this.context.sendBroadcast(intent2);
					} else {
						Intent intent2 = new Intent();
						intent2.setAction("com.EVTALIA.result");
						Bundle bundle = new Bundle();
						bundle.putInt("type", 2);
						bundle.putInt("result", 1);
						intent2.putExtras(bundle);
						this.context.sendBroadcast(intent2);
					}
				}

			} else if (a >= 0) {
				System.out.println("arrive request！");
				new ScoreManager(context).query(a);
			} else {
				new ScoreManager(context).query(a);
			}
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return sendRequest((String[]) params);
	}

	@Override
	protected void onPreExecute() {
		// Runs before doInBackground, so appId is set when the request is built; with no stored
		// appid it is the empty string.
		prefs = context.getSharedPreferences("Id",
				android.content.Context.MODE_PRIVATE);
		appId = prefs.getString("appid", "");
		super.onPreExecute();
	}

}

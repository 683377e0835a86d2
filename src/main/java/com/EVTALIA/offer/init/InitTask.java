package com.EVTALIA.offer.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.EVTALIA.offer.util.DeviceInfo2;
import com.EVTALIA.offer.util.FileUtils;
import com.EVTALIA.offer.util.TextUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

/**
 * doInBackground takes the URL as the first parameter and returns the response body, or "" when
 * there is no network, a non-200 status or any exception.
 */
public class InitTask extends AsyncTask {

	private Context context;
	private SharedPreferences prefs;
	private String appId;
	public String uid;

	public InitTask(Context mContext, String appid, String uid) {
		this.context = mContext;
		this.appId = appid;
		this.uid = uid;
	}

	/**
	 * Every failure path returns "" rather than null, so handleResult needs only the blank check.
	 */
	protected String requestInit(String... params) {
		String result = "";
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		HttpResponse response;

		// With no active or available network no request is attempted.
		if (networkInfo == null || !networkInfo.isAvailable()) {
			return result;
		}
		try {
			HttpClient httpClient = new DefaultHttpClient();
			// 10 s for both the read timeout and the connect timeout.
			httpClient.getParams()
					.setIntParameter(
							CoreConnectionPNames.SO_TIMEOUT,
							10000);
			httpClient.getParams()
					.setIntParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT,
							10000);
			HttpPost httpPost = new HttpPost(params[0]);
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			BasicNameValuePair imeiPair = new BasicNameValuePair("imei",
					DeviceInfo2.getDeviceId(context));
			BasicNameValuePair imsiPair = new BasicNameValuePair("imsi",
					DeviceInfo2.getSubscriberId2(context));
			BasicNameValuePair appidPair = new BasicNameValuePair("appid", appId);
			BasicNameValuePair nPair = new BasicNameValuePair("n",
					DeviceInfo2.getManufacturer());
			BasicNameValuePair tPair = new BasicNameValuePair("t",
					DeviceInfo2.getModel());
			BasicNameValuePair ltPair = new BasicNameValuePair("lt",
					DeviceInfo2.getDeviceType(context));
			BasicNameValuePair osPair = new BasicNameValuePair("os",
					DeviceInfo2.getOsName());
			BasicNameValuePair osvPair = new BasicNameValuePair("osv",
					DeviceInfo2.getOsVersion());
			BasicNameValuePair lgPair = new BasicNameValuePair("lg",
					DeviceInfo2.getLanguage2());
			BasicNameValuePair mPair = new BasicNameValuePair("m",
					DeviceInfo2.getMacAddress2(context));
			BasicNameValuePair wPair = new BasicNameValuePair("w",
					String.valueOf(DeviceInfo2.getScreenWidth(context)));
			BasicNameValuePair hPair = new BasicNameValuePair("h",
					String.valueOf(DeviceInfo2.getScreenHeight(context)));
			BasicNameValuePair ppair = new BasicNameValuePair("p",
					context.getPackageName());

			BasicNameValuePair uidPair = new BasicNameValuePair("uid", uid);

			BasicNameValuePair chlPair = new BasicNameValuePair("chl",
					DeviceInfo2.getSdkMetaChannel(context));

			BasicNameValuePair btPair = new BasicNameValuePair("bt",
					String.valueOf(DeviceInfo2.hasBluetooth()));
			BasicNameValuePair vPair = new BasicNameValuePair("v",
					DeviceInfo2.sdkVersion);
			BasicNameValuePair orPair = new BasicNameValuePair("or",
					DeviceInfo2.getOperatorCode(context));
			BasicNameValuePair dPair = new BasicNameValuePair("ds",
					String.valueOf(DeviceInfo2.getDataTotalSize()));

			// Pairs go into the form body in this order, so "n" comes before "appid" even though
			// it is built after it.
			pairs.add(imeiPair);
			pairs.add(imsiPair);
			pairs.add(nPair);
			pairs.add(appidPair);
			pairs.add(tPair);
			pairs.add(ltPair);
			pairs.add(osPair);
			pairs.add(osvPair);
			pairs.add(lgPair);
			pairs.add(mPair);
			pairs.add(wPair);
			pairs.add(hPair);
			pairs.add(ppair);
			pairs.add(uidPair);
			pairs.add(chlPair);
			pairs.add(btPair);
			pairs.add(vPair);
			pairs.add(orPair);
			pairs.add(dPair);

			// UTF-8 so non-ASCII values such as the model or language name are encoded correctly.
			httpPost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));

			response = httpClient.execute(httpPost);
			int code = response.getStatusLine().getStatusCode();
			Log.i("con.ZMAD", "初始化code:" + code);
			// Only a 200 status reads the body; any other code leaves result as "".
			if (code == 200) {
				Log.i("com.EVTALIA", "init success!");
				result = FileUtils.readStreamToString(response.getEntity()
						.getContent());
			} else {
				Log.i("result", "初始化失败！");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A blank result leaves the "Id" prefs as they were. On success the response body, not the
	 * appId passed in, is stored under "appid"; MyService and ScoreActivity read it from there.
	 */
	protected void handleResult(String result) {
		super.onPostExecute(result);
		if (!TextUtil.isBlank(result)) {
			System.out.println("初始化成功");
			prefs = context.getSharedPreferences("Id", Context.MODE_PRIVATE);
			Editor editor = prefs.edit();
			editor.putString("appid", result);
			editor.putString("uid", uid);
			// commit() writes synchronously on the UI thread.
			editor.commit();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		// The cast holds because AdManager passes an explicit String[] as the varargs array.
		return requestInit((String[]) arg0);
	}

}

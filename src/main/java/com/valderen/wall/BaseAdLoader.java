/*
 * Base for ad loaders: builds and sends HTTP requests, turns the JSON replies into AdResponse and
 * AdBean objects, and routes results through a main-thread Handler to the subclass's handlerMsgs.
 * RequestTask is the background request path; when a request gets no response it hands the content
 * and URL to the shared retryHandler, which re-runs the same task after a delay. The listener and
 * retry handler are static, so all loaders share them.
 */
package com.valderen.wall;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valderen.wall.bean.AdBean;
import com.valderen.wall.bean.AdResponse;
import com.valderen.wall.bean.ApplyAdBean;
import com.valderen.wall.interfaces.AdLoadListener;
import com.valderen.wall.utils.AdUtils;
import com.valderen.wall.utils.Md5Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAdLoader {
	/**
	 * Static, so the last loader to call setOnAdListener replaces the listener for every loader.
	 */
	public static AdLoadListener onAdListener = null;
	public double density;
	public static boolean isTestMode = false;
	public AdBean adsBean = null;
	public ApplyAdBean applyAdBean = null;
	public AdResponse retAdBean = null;

	/**
	 * Every message sent through notifyMsg ends in the subclass's handlerMsgs via this handler.
	 */
	Handler handler = new MessageDispatchHandler(this);

	public void notifyMsg(int msgwhat, int arg1, Object... msgs) {
		final Message msg = new Message();
		// Varargs are null only when a caller passes an explicit null array; the placeholder text
		// then stands in for obj.
		if(msgs == null){
			msg.obj = "result is null";
		}else{
			msg.obj = msgs;
		}
		
		msg.what = msgwhat;
		msg.arg1 = arg1;
		try {
			this.handler.sendMessage(msg);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
	
	public abstract void handlerMsgs(Message msg);
		
	/**
	 * 从服务器端传送过来的输入流将其转换为指定编码格式的内容
	 * 
	 * @param paramInputStream
	 *            传送过来的输入流
	 * @return 指定编码格式的内容
	 */
	public static String getContentString(InputStream paramInputStream) throws IOException {
		String content = "";
		StringBuilder resultJson = new StringBuilder();

		BufferedReader in = new BufferedReader(new InputStreamReader(paramInputStream, "utf-8"));

		// readLine strips line endings, so a multi-line body is joined without separators, which
		// suits JSON.
		for (content = in.readLine(); content != null; content = in.readLine()) {
			resultJson.append(content);
		}

		return resultJson.toString();
	}

	/**
	 * 根据服务器传送过来的信息获取经过MD5加密后的token
	 * 
	 * @param paramInfo
	 *            服务器传送过来的信息
	 * @return MD5加密后的token
	 */
	public static String getMd5Token(ApplyAdBean paramInfo) {
		// The token is the MD5 of the fields joined in this fixed order with no separator;
		// changing the order changes the token.
		return Md5Util.md5(String.valueOf(paramInfo.getDeveloperId()) + paramInfo.getAppId() + paramInfo.getDeviceId()
				+ paramInfo.getChannelId() + paramInfo.getTime() + paramInfo.getSignKey());
	}

	/**
	 * 用GET方式发送请求和数据给服务器端，并获取服务器端返回的结果
	 * 
	 * @param reqUrl
	 *            请求地址
	 * @param params
	 *            需要发送的数据
	 * @return 服务器端返回的结果
	 */
	public static String getResponse(String reqUrl, String params) {
		String responseLasted = null;
		HttpURLConnection connection = null;

		try {
			// All spaces are removed from the full URL, including any inside parameter values.
			String url = reqUrl + "?" + params;
			URL httpUrl = new URL(url.replace(" ", ""));
			connection = (HttpURLConnection) httpUrl.openConnection();
			connection.setDoInput(true);
			connection.setRequestMethod("GET");
			connection.setUseCaches(false);
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// Returns null on any status other than 200 or on any exception; RequestTask treats
			// that null as a reason to retry.
			int resCode = connection.getResponseCode();
			if (resCode == 200) {
				responseLasted = getContentString(connection.getInputStream());
			}
		} catch (Exception e) {
			AdUtils.logError("", e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return responseLasted;
	}

	/**
	 * 用Post方式发送请求和数据给服务器端，并获取服务器端返回的结果
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            需要发送的数据
	 * @return 服务器端返回的结果
	 */
	public String postResponse(String url, String params) {
		final HttpPost httpRequest = new HttpPost(url);
		final List<NameValuePair> param = new ArrayList<NameValuePair>();

		// The whole params string is sent as one form field named name.
		param.add(new BasicNameValuePair("name", params));
		String responseStr = null;

		final HttpClient client = new DefaultHttpClient();
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
			final HttpResponse httpResponse = client.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				responseStr = EntityUtils.toString(httpResponse.getEntity(),
						"UTF-8");
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}

		return responseStr;
	}

	/**
	 * 将获得的json格式数据转换成ArrayList<AdBean>
	 * 
	 * @param jsonData
	 *            json格式的广告数据
	 * @return ArrayList<AdBean>
	 */
	public static ArrayList<AdBean> praseFromAds(String jsonData,
			AdResponse adinfo) {
		// A null body gives null, but a parse error stops the loop and returns the ads parsed so
		// far.
		if (jsonData == null) {
			return null;
		}
		final ArrayList<AdBean> adlist = new ArrayList<AdBean>();
		try {
			final JSONArray jsonAds = new JSONArray(jsonData);
			for (int i = 0; i < jsonAds.length(); i++) {
				final JSONObject jsonAd = jsonAds.getJSONObject(i);
				final AdBean ad = new AdBean();
				ad.setAdId(jsonAd.optString("adi", ""));
				ad.setAppId(jsonAd.optString("ai", ""));
				ad.setGiftIconUrl(jsonAd.optString("giu", ""));
				ad.setWallPageType(jsonAd.optInt("awpti", 0));
				ad.setIconUrl(jsonAd.optString("aic", ""));

				if (ad.getBaseUrl() != null && ad.getIconPath() != null)
					ad.setIconUrl(ad.getBaseUrl() + ad.getIconPath());

				ad.setPictures(jsonAd.optString("api", ""));
				ad.setAdLink(jsonAd.optString("al", ""));
				ad.setAdSubTitle(jsonAd.optString("ast", ""));
				ad.setAdTitle(jsonAd.optString("ati", ""));
				ad.setAdType(jsonAd.optInt("at", 0));
				ad.setAdText(jsonAd.optString("ate", ""));
				ad.setSourceUrl(jsonAd.optString("su", ""));
				ad.setActionType(jsonAd.optInt("act", 0));
				ad.setDownloadLink(jsonAd.optString("adl", ""));
				ad.setDetailAppName(jsonAd.optString("dan", ""));
				ad.setDetailAppIcon(jsonAd.optString("dai", ""));

				if (ad.getBaseUrl() != null && ad.getDetailIconPath() != null)
					ad.setDetailAppIcon(ad.getBaseUrl() + ad.getDetailIconPath());

				ad.setDetailPackageName(jsonAd.optString("dpn", ""));

				ad.setDetailScreenshots(jsonAd.optString("das", ""));

				ad.setDetailVersion(jsonAd.optString("dav", ""));
				ad.setDetailAuthor(jsonAd.optString("daa", ""));
				ad.setDetailPublisher(jsonAd.optString("dap", ""));
				ad.setDetailDescription(jsonAd.optString("dad", ""));
				ad.setRating(jsonAd.optInt("ara", 0));
				// Unit and display mode come from the outer response and are the same on every ad;
				// an empty money unit falls back to the default text.
				ad.setUnit(TextUtils.isEmpty(adinfo.getMoneyUnit()) ? "金币"
						: adinfo.getMoneyUnit());
				ad.setDisplayMode(adinfo.getDisplayMode());
				ad.setInstallScore(jsonAd.optInt("acs", 0));
				ad.setBonusScore(jsonAd.optInt("bcs", 0));
				ad.setSortKey(jsonAd.optString("srt", ""));
				if (ad.getDetailAppIcon() != null && !ad.getDetailAppIcon().equals("")) {
					ad.getDetailAppIcon();
				}
				// strip the JSON array brackets and quotes from the screenshot list
				if (ad.getDetailScreenshots() != null && !ad.getDetailScreenshots().equals("")) {
					String temp = ad.getDetailScreenshots();
					temp = temp.replace("\"", "");
					temp = temp.replace("[", "");
					temp = temp.replace("]", "");
					ad.setPictures(temp);
				}
				adlist.add(ad);
			}
		} catch (final Exception e) {
		}
		return adlist;
	}

	/**
	 * 将获得的json格式数据转换成AdResponse
	 * 
	 * @param jsonData
	 *            json格式的广告数据
	 * @return AdResponse
	 */
	public static AdResponse praseFromJson(String jsonData) {
		final AdResponse ad = new AdResponse();
		try {
			final JSONObject json = new JSONObject(jsonData);
			final int result = json.optInt("res", 0);
			// Only res 1 fills the ad fields, with display mode defaulting to 1; any other res
			// keeps just the result code and mg message.
			if (result == 1) {
				ad.setResult(result);
				ad.setMaxAds(json.optInt("mad", 0));
				ad.setCount(json.optInt("co", 0));
				ad.setAdData(json.optString("ad", ""));
				ad.setMoneyUnit(json.optString("mu", ""));
				ad.setDisplayMode(json.optInt("ssoh", 1));
			} else {
				ad.setResult(result);
				ad.setErrorMessage(json.optString("mg", ""));
			}

		} catch (final JSONException e) {
		}
		return ad;
	}

	public void setOnAdListener(AdLoadListener adlist) {
		onAdListener = adlist;
	}
	
	/**
	 * A Handler made with no Looper binds to the thread that loads this class, so retries are
	 * posted on that thread.
	 */
	public static Handler retryHandler = new RetryHandler();

	public final static class RequestTask implements Runnable {
		private String content;
		private String url;
		/**
		 * Constructor forces false, so run always takes the GET path and the isTestMode argument
		 * is ignored.
		 */
		private boolean usePost = false;

		public RequestTask(String content, String urlInfo, boolean isTestMode) {
			this.url = urlInfo;
			this.content = content;
			// requests are always sent with GET
			usePost = false;
		}

		@Override
		public final void run() {
			try {
				if (this.content != null) {
					AdUtils.logInfo(this.url + "?" + this.content);
					String response = "";
					if (!this.usePost) {
						response = BaseAdLoader.getResponse(this.url,
								this.content);
					} else {
						response = AdUtils.postResponse(this.url,
								this.content);
					}
					AdUtils.logInfo(response + "");

					Message msg = new Message();
					msg.what = 2;
					String[] contents = new String[] { this.content, this.url };
					msg.obj = contents;

					// A null response sends what 2 with content and url, which RetryHandler
					// re-runs after 30 seconds; this repeats as long as responses stay null.
					if (response == null) {
						retryHandler.sendMessage(msg);
					} else {
						// A non-zero res sends an empty message 1, which RetryHandler has no case
						// for; res 0 ends the task.
						if (new JSONObject(response).optInt("res", 0) != 0) {
							retryHandler.sendEmptyMessage(1);
						} else {
							return;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

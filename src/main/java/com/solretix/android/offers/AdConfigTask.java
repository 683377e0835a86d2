/*
 * Fetches ad configuration on a background thread and hands it to a ResultCallback. requestAds
 * runs from doInBackground. It optionally syncs scores and builds the request string through
 * AdManager. It then sends that string as the s query parameter in up to three GET attempts and
 * passes the re-encoded body to parseResponse. parseResponse writes cache flags and a package name
 * into the webCache store and fills count, resultStatus and extraInfo, which onPostExecute passes
 * to the listener along with the returned HTML.
 */
package com.solretix.android.offers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.solretix.android.util.StringUtils2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

@SuppressLint("DefaultLocale")
class AdConfigTask extends AsyncTask {
	private Context context = null;
	private String baseUrl = null;
	private String requestParams = null;
	private ResultCallback listener = null;
	private static int timeoutMs = 3000000;
	/**
	 * Stays -1 unless a response carries a bb value that parses as an int.
	 */
	private int count = -1;
	/**
	 * Set to right by parseResponse, or replaced by the ee value when aa is error.
	 */
	private String resultStatus;
	private int mode = -1;
	String adSlot;
	String adChannel;
	String extraInfo = "";
	/**
	 * Decides whether parseResponse stores the gg package name, and is passed through to the
	 * listener.
	 */
	boolean selfFirst;
	private static String scoreWallTag="score_wall";

	public AdConfigTask(Context context, View adLayout, String baseurl,
			int mode, String adSlot, String adChannel,boolean isSelfFirst) {
		this.context = context;
		this.baseUrl = baseurl;
		this.mode = mode;
		this.adSlot = adSlot;
		this.adChannel = adChannel;
		this.selfFirst = isSelfFirst;
	}
	   //解析加密信息
	private String parseResponse(String encryptResult) {
		String resultHtml = "";
		String isCacheFirstSelfPnTemp ="";
		// When this yields empty text, every branch below is skipped and the empty HTML string is
		// returned with only resultStatus changed.
		String responseValue = DesCipher.decryptFromString(encryptResult,
				AdUtils.cipherKey);
		resultStatus = "right";
		String cacheInfo = null;
		String cacheVer = null;
		String pn="";
		int cacheV = -1;
		if (StringUtils2.isNotEmpty(responseValue)) {
			cacheVer = JsonParamParser.getValue(responseValue, "jj");
			if (StringUtils2.isNotEmpty(cacheVer)) {
				int cacheV2 = Integer.parseInt(cacheVer);
				cacheV = AdUtils.getInt(context,"webCache", "cacheVersion");
				System.out.println("vs: " + cacheV2 + " " + cacheV);
				// The new version is stored before the comparison, so the next response is
				// compared against it.
				AdUtils.putInt(context,"webCache", "cacheVersion", cacheV2);
				// 比较版本号，如果新版本更新，清除本地缓存
				if (cacheV2 > cacheV) {
					AdUtils.putBoolean(context,"webCache", "isclearCache", true);
				} else {
					if(cacheV2 == 0){
						AdUtils.putBoolean(context,"webCache", "isclearCache",true);
					}else{
						AdUtils.putBoolean(context,"webCache", "isclearCache",false);
					}
				}
			}
			cacheInfo = JsonParamParser.getValue(responseValue,"xx");
			if(StringUtils2.isNotEmpty(cacheInfo)){
				
				int cacheI = Integer.parseInt(cacheInfo);
				if(cacheI == 0){
					AdUtils.putBoolean(context,"webCache", "isCacheFirst",false);
				}else{
					AdUtils.putBoolean(context,"webCache", "isCacheFirst",true);
				}
			}
			// This local shadows the adSlot field, which keeps the value given to the constructor.
			String adSlot = JsonParamParser.getValue(responseValue, "aa");
			String description;
			if (!"error".equals(adSlot)) {
				extraInfo = JsonParamParser.getValue(responseValue, "hh");
				try {
					count = Integer.parseInt(JsonParamParser.getValue(responseValue,
							"bb"));
				} catch (Exception e) {
					count = -1;
					e.printStackTrace();
				}
				//判断是否为积分墙
				if(adSlot.indexOf(scoreWallTag)!=-1){
					pn = JsonParamParser.getValue(responseValue, "gg");
					isCacheFirstSelfPnTemp = pn;
					description = JsonParamParser.getAdsHtml(context, responseValue,
							"cc",pn);
					//取出积分墙广告
					resultHtml = description;
					//保存广告包名信息
					if(!selfFirst){
						AdUtils.putString(context,"webCache", "isCacheFirstSelfPn", isCacheFirstSelfPnTemp);
					}
				}
			}else{
				resultStatus = JsonParamParser.getValue(responseValue,"ee");
			}
		}
		return resultHtml;
	}

	protected Object requestAds(String... urls) {
		String jsonString = null;
		String decryptRes = null;
		String encryptRes = null;
		// 同步积分
		if(mode==0){
			AdManager.getSyncAllScore(context);
		}
		requestParams = AdManager.buildRequestAdParamString(context, mode,
				"0",adSlot,adChannel);
		//重试3次
		for (int i = 0; i < 3; i++) {
			InputStream in = null;
			ByteArrayOutputStream out = null;
			try {
				String params = "?s=" + URLEncoder.encode(requestParams, "UTF-8");
				// When a pair is returned, element 0 is the URL that is opened and element 1 is
				// sent in the X-Online-Host header.
				String[] hostAndURL = HostResolver.resolveProxy(context, baseUrl+params);
				URL url;
				if (hostAndURL != null) {
					url = new URL(hostAndURL[0]);
				} else {
					url = new URL(baseUrl+params);
				}
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				if (hostAndURL != null) {
					conn.setRequestProperty("X-Online-Host", hostAndURL[1]);
				}
				conn.setDoOutput(true);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Content-Type", "text/html; charset=UTF-8");
				conn.setConnectTimeout(timeoutMs);
				conn.setReadTimeout(timeoutMs);
				int responseCode = conn.getResponseCode();
				if (responseCode == 200) {
					in = conn.getInputStream();
					out = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					int len = -1;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
					}
					// The body is decoded with decryptBytes and then re-encoded with
					// encryptToString, because parseResponse takes that string form and decodes it
					// again itself.
					jsonString = DesCipher.decryptBytes(out.toByteArray(), AdUtils.cipherKey);
					encryptRes = DesCipher.encryptToString(jsonString,
								AdUtils.cipherKey);
					conn.disconnect();
				} else {
					// an HTTP error status ends the retries
					break;
				}
			} catch (IOException e) {
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} catch (Exception localException6) {

				}
				try {
					if (in != null) {
						in.close();
					}
				} catch (Exception localException7) {

				}
			}
			//相应参数不为空
			if (StringUtils2.isNotEmpty(jsonString)) {
				break;
			}
			
			try {
				Thread.sleep(5000L);
			} catch (InterruptedException e) {		
				e.printStackTrace();
			}
		}
		// encryptRes stays null unless some attempt read a 200 body, and a null return makes
		// onPostExecute skip the listener.
		if (encryptRes != null) {
			return parseResponse(encryptRes);
		} else {
			return null;
		}
	}

	/**
	 * Must be set before the task returns a non-null result, since onPostExecute calls the
	 * listener without a null check.
	 */
	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	protected void updateProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}

	@Override
	protected Object doInBackground(Object... params) {

		// requestAds does not read its urls argument; the request always goes to baseUrl.
		return requestAds((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {

		super.onPostExecute(result);
		if (result != null) {
			listener.onResult(result.toString(), true, count,resultStatus,extraInfo,selfFirst);
		}
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		// Forwards to updateProgress, which only calls the superclass handler.
		updateProgress((Integer[]) values);
	}

}

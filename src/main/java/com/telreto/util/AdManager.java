/*
 * Fetches ads from a server, caches them in a local pool and shows them from that pool, leaving
 * the view work to subclasses. obtainAd posts the client description built by getRequestParams
 * and, on a successful reply, stores the payload in the pool. A subclass's showAd runs a
 * ShowAsyncTask that reads a pooled ad off the main thread and passes it to displayAd on the main
 * thread. Lifecycle events go through mHandler, which is bound to the main looper, so the listener
 * runs on the UI thread whichever thread sends the message.
 */
package com.telreto.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telreto.bean.AdClient;
import com.telreto.bean.AdServer;
import com.telreto.bean.AdStyle;
import com.telreto.bean.DBAdvertisement;
import com.telreto.bean.ResultBean;
import com.telreto.net.tsz.afinal.http.AjaxCallBack;
import com.telreto.view.AdView;
import com.telreto.view.AdView.AdType;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告管理
 */
public abstract class AdManager {

	/**
	 * Message codes sent to mHandler; each one maps to one listener callback.
	 */
	public static final int MSG_AD_START = 10;
	public static final int MSG_AD_LOAD = 11;
	public static final int MSG_AD_VISIBLE = 12;
	public static final int MSG_AD_CLOSE = 13;

	/**
	 * Default timings in milliseconds.
	 */
	protected static final int DEFAULT_CLOSE_DURATION = 5000;
	protected static final int DEFAULT_REFRESH_DURATION = 30000;

	protected Activity ac;
	protected HttpUtil http;
	protected AdvertPool pool;
	protected boolean isFinish = false;
	protected String spaceId;
	protected AdClient client;
	protected AdStyle adStyle;

	/**
	 * Called on the main thread from ShowAsyncTask.onPostExecute, and only with a non-null ad;
	 * subclasses bind it to their view.
	 */
	abstract void displayAd(AdServer result, AdManager.AdConfig config);

	/**
	 * Each case checks the listener for null, so messages sent before a listener is set are
	 * dropped.
	 */
	protected Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_AD_START:
				if (lifecycleListener != null)
					lifecycleListener.onStart();
				break;

			case MSG_AD_LOAD:
				if (lifecycleListener != null)
					lifecycleListener.onLoadFinish();
				break;

			case MSG_AD_VISIBLE:
				if (lifecycleListener != null)
					lifecycleListener.onVisible();
				break;

			case MSG_AD_CLOSE:
				if (lifecycleListener != null)
					lifecycleListener.onClose();
				break;
			}
		};
	};

	interface AdLifecycleListener {
		void onStart();

		void onLoadFinish();

		void onVisible();

		void onClose();

	}

	/**
	 * Reads the next pooled ad of the config's type in the background and passes it to displayAd.
	 * When the pool has no entry or the entry's data is empty, nothing is displayed.
	 */
	protected class ShowAsyncTask extends AsyncTask<String, String, AdServer> {
		AdView adView;
		AdConfig config;

		public ShowAsyncTask(AdConfig config) {
			this.config = config;
		}

		public ShowAsyncTask(AdConfig config, AdView adView) {
			this.config = config;
			this.adView = adView;
		}

		@Override
		protected AdServer doInBackground(String... params) {
			AdServer result = null;
			DBAdvertisement advert = pool.getFromPool(config.getAdType());
			if (advert != null) {
				String data = advert.getData();
				if (!StringUtils.isEmpty(data)) {
					// The pool entry's image path is copied onto the parsed ad, so the display
					// uses the cached file.
					result = JsonUtil.jsonToObject(data, AdServer.class);
					result.getAdvert().setCacheFilePath(advert.getImagePath());
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(AdServer result) {
			if (result != null) {
				displayAd(result, config);
			}
		}
	}

	/**
	 * Display options; the defaults are no auto close, a visible close button, a 5000 ms
	 * auto-close time and animation on.
	 */
	public static class AdConfig {

		boolean autoClose = false;
		boolean isShowCloseBtn = true;
		int autoCloseTime = 5000;
		boolean anim = true;
		AdType adType;

		public AdConfig() {

		}

		public AdConfig(AdType adType) {
			this.adType = adType;
		}

		public AdConfig(AdType adType, boolean anim) {
			this.adType = adType;
			this.anim = anim;
		}

		public AdConfig(boolean autoClose, boolean isShowCloseBtn,
				int autoCloseTime, boolean anim, AdType adType) {
			this.autoClose = autoClose;
			this.isShowCloseBtn = isShowCloseBtn;
			this.autoCloseTime = autoCloseTime;
			this.anim = anim;
			this.adType = adType;
		}

		public boolean isAutoClose() {
			return autoClose;
		}

		public void setAutoClose(boolean autoClose) {
			this.autoClose = autoClose;
		}

		public boolean isShowCloseBtn() {
			return isShowCloseBtn;
		}

		public void setShowCloseBtn(boolean isShowCloseBtn) {
			this.isShowCloseBtn = isShowCloseBtn;
		}

		public int getAutoCloseTime() {
			return autoCloseTime;
		}

		public void setAutoCloseTime(int autoCloseTime) {
			this.autoCloseTime = autoCloseTime;
		}

		public boolean isAnim() {
			return anim;
		}

		public void setAnim(boolean anim) {
			this.anim = anim;
		}

		public AdType getAdType() {
			return adType;
		}

		public void setAdType(AdType adType) {
			this.adType = adType;
		}

	}

	protected AdLifecycleListener lifecycleListener;

	/**
	 * The empty check comes first, so an invalid spaceId fails before any helper is created.
	 */
	public AdManager(Activity activity, String spaceId) {
		if (StringUtils.isEmpty(spaceId)) {
			throw new IllegalArgumentException("spaceId is empty");
		}
		this.ac = activity;
		this.spaceId = spaceId;
		initParams();
	}

	public void stop() {
	}

	public void reStart() {
	}

	public AdStyle createDefaultStyle() {
		// DEFAULT_REFRESH_DURATION / 1000 turns 30000 ms into 30, a value in seconds.
		AdStyle style = new AdStyle(0xFF888888, false, DEFAULT_CLOSE_DURATION,
				0, DEFAULT_REFRESH_DURATION / 1000, 0xFF000000, true, 0);
		return style;
	}

	/**
	 * Only fills the pool and displays nothing, so a later showAd is needed to show the fetched
	 * ad.
	 */
	public final void obtainAd() {
		try {
			JSONObject requestParams = getRequestParams(spaceId);
			String url = "/17un/?token=BTYFMFV2UTkAOQckAXA=";
			http.post(ac, url, requestParams, new AjaxCallBack() {
				@Override
				public void onStart() {
					mHandler.sendMessage(mHandler.obtainMessage(MSG_AD_START));
				}

				@Override
				public void onSuccess(Object t) {
					handleResponse((String) t);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					MyLogger.jLog().d(
							"errorNo = " + errorNo + "  errorMessage = "
									+ strMsg);
				}

				public void handleResponse(String t) {
					MyLogger.jLog().d("onSuccess" + t);
					// An ad is cached only when the reply is non-empty, its data is non-empty and
					// the result reports success; failures are only logged.
					if (!StringUtils.isEmpty(t)) {
						ResultBean result = ResultUtil.getResult(t);
						String data = result.getData();
						if (!StringUtils.isEmpty(data)) {
							AdServer ads = JsonUtil.jsonToObject(data,
									AdServer.class);
							if (result.isSuccess()) {
								DBAdvertisement ad = new DBAdvertisement();
								ad.setData(result.getData());
								ad.setCreateDate(new Date());
								// The id is the MD5 of the payload, so identical payloads get the
								// same id.
								ad.setId(MD5.getMD5(result.getData()));
								ad.setType(Integer.valueOf(ads.getAdvert()
										.getAdType()));
								pool.addToPool(ad);
							}
						}
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reuses the single client from initParams: each call overwrites its space id, gives it a new
	 * id and refreshes its network state. It then serializes the client to JSON and parses that
	 * text into a JSONObject, which throws JSONException if the text is not an object.
	 */
	protected JSONObject getRequestParams(String spaceId) throws JSONException {
		client.setSpaceId(spaceId);
		client.setId(AdClient.autoGenerateId());
		client.getNetInfo().setState(HttpUtil.getNetWorkState(ac));

		String requestParams = JsonUtil.ObjectToJson(client);
		JSONObject result = new JSONObject(requestParams);
		MyLogger.jLog().d("requestParams = " + requestParams);
		return result;

	}

	/**
	 * Must run before obtainAd, since obtainAd and getRequestParams use client, http and pool.
	 */
	public void initParams() {
		client = AdClient.createInstance(ac);
		http = HttpUtil.getInstance(ac);
		pool = AdvertPool.open(ac);
	}

	public void setOnLifecycleListener(AdLifecycleListener lifecycleListener) {
		this.lifecycleListener = lifecycleListener;
	}

	public void closeResource() {
	}

	public abstract void showAd();

	public abstract void closeAd();

}

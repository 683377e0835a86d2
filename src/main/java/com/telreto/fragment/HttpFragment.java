/*
 * Abstract base fragment that builds a screen from a subclass content view and sends its network
 * requests. onCreate measures the screen, checks connectivity and creates the HTTP client and
 * image fetcher. onCreateView then stacks the content view, a centred progress bar, an empty-data
 * label and a full-screen error overlay in one RelativeLayout. After that it either calls
 * onRequest or shows the no-network hint, and registers two broadcast receivers. Subclasses call
 * post, which reports back through onSuccess with a requestCode or through onFailure. The network
 * receiver re-requests through refresh when connectivity returns, the ad receiver forwards
 * download and install broadcasts to a listener, and onDestroy releases both receivers and the
 * image cache.
 */
package com.telreto.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.telreto.constant.Resource;
import com.telreto.net.tsz.afinal.FinalHttp;
import com.telreto.net.tsz.afinal.http.AjaxCallBack;
import com.telreto.net.tsz.afinal.http.AjaxParams;
import com.telreto.util.HttpUtil;
import com.telreto.util.ImageCache;
import com.telreto.util.ImageFetcher;
import com.telreto.util.MyLogger;

import org.json.JSONObject;

/**
 * <B>主类名称：</B>HttpFragment  
 * @Description 网络请求相关的基类Fragment 
 */
public abstract class HttpFragment extends Fragment {

	// 请求参数关键字
	private static final String REQUEST_PARAMS = "requestParams";
	
	/**
	 * Created in initData during onCreate, so post can only be called after onCreate has run.
	 */
	protected FinalHttp finalHttp;

	// 仅在首次请求时显示加载进度条
	private boolean shouldShowLoading = true;

	protected int screenWidth;
	protected int screenHeight;
	/**
	 * Display density from the screen metrics, read by dipToPx.
	 */
	protected float density;
	protected LayoutInflater inflater;
	/**
	 * The view returned by getContentView; addEmptyView adds the empty label into it rather than
	 * into rootLayout.
	 */
	private ViewGroup contentView;
	// 是否有网络，为false表示无网络
	protected boolean isConnect = true;
	/**
	 * Cleared after the first successful response, so refresh() re-requests only until one request
	 * has succeeded, including when the network comes back.
	 */
	protected boolean isOpenRefresh = true;
	private NetworkReceiver networkReceiver;

	/**
	 * 标题layout
	 */
	protected RelativeLayout titleBarLayout;
	protected TextView title;
	protected ImageView backImgView;

	/**
	 * Built in onCreate with half the screen width, paused flag cleared in onPause, cache closed
	 * in onDestroy.
	 */
	protected ImageFetcher mImageFetcher;

	protected ProgressBar mProgressBar;
	/**
	 * Lives inside contentView, so it is drawn over the subclass content but under the error
	 * overlay.
	 */
	private TextView emptyView;
	/**
	 * White, full-size overlay on rootLayout that hides the content and progress bar while it is
	 * visible.
	 */
	protected RelativeLayout hintLayout;
	protected TextView hintTV;
	protected RelativeLayout rootLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so the screen metrics, isConnect and the HTTP client are ready
		// when the views are built and onRequest is called.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The order matters: rootLayout must exist before children are added to it, and
		// contentView must exist before addEmptyView adds to it. The error overlay is added last
		// so it sits on top.
		initRootView();
		initContentView();
		addEmptyView();
		initErrorHintView();
		// When offline no request is made here; the first load then waits for NetworkReceiver to
		// see connectivity and call refresh().
		if (isConnect) {
			onRequest();
		} else {
			showErrorHint("暂无网络，请链接网络");
		}
		// Receivers live until onDestroy, not onDestroyView, so a recreated view calls these again
		// and each register method first drops its old receiver.
		registerReceivers();

		return rootLayout;
	}

	/**
	 * 供子类去请求数据
	 */
	protected abstract void onRequest();

	/**
	 * 请所数据成功，供子类去讯问数据
	 */
	protected abstract void onSuccess(String data, int requestCode);

	/**
	 * 请求数据失败，供子类去更新视图
	 */
	protected abstract void onFailure();

	/**
	 * Labels passed to OnNetworkListener.OnChange, one per network type that NetworkReceiver
	 * recognises.
	 */
	protected static final String NET_WIFI = "wifi";
	protected static final String NET_2G = "2g";
	protected static final String NET_3G = "3g";
	protected static final String NET_4G = "4g";
	protected static final String NET_INVALID = "invalid";

	public interface OnNetworkListener {
		void OnChange(String netType);
	}

	private OnNetworkListener networkListener;

	public void setOnNetworkListener(OnNetworkListener networkListener) {
		this.networkListener = networkListener;
	}

	// 空数据提示，居中加在内容视图上
	private void addEmptyView() {
		emptyView = new TextView(getActivity());
		emptyView.setVisibility(View.GONE);
		emptyView.setTextSize(16);
		emptyView.setTextColor(0xff000000);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		emptyView.setText("暂无数据！");
		contentView.addView(emptyView, params);
	}

	public void hideHintView() {
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * A null or empty title keeps the label's current text, which is "暂无数据！" at first.
	 */
	public void showHintView(final String title) {
		emptyView.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(title)) {
			emptyView.setText(title);
		}
	}

	public void showErrorHint(final String hint) {
		hintLayout.setVisibility(View.VISIBLE);
		hintTV.setText(hint);

		// Raises the overlay above the progress bar, which initContentView brought to the front.
		hintLayout.bringChildToFront(hintTV);
		hintLayout.bringToFront();
	}

	public void hideErrorHint() {
		hintLayout.setVisibility(View.GONE);
	}

	private void initErrorHintView() {
		hintLayout = new RelativeLayout(getActivity());
		hintLayout.setVisibility(View.GONE);
		hintLayout.setBackgroundColor(Color.WHITE);

		hintTV = new TextView(getActivity());
		hintTV.setTextSize(16);
		hintTV.setTextColor(Color.parseColor("#666666"));
		LayoutParams hintTVparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		hintTVparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		hintLayout.addView(hintTV, hintTVparams);

		rootLayout.addView(hintLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		hintLayout.bringToFront();
	}

	private void registerReceivers() {
		registerAdServiceReceiver();
		registerNetworkReceiver();
	}

	private void registerAdServiceReceiver() {
		// Unregisters the earlier instance so a second registration does not leave two receivers
		// both delivering each broadcast.
		if (adServiceReceiver != null) {
			getActivity().unregisterReceiver(adServiceReceiver);
		}
		adServiceReceiver = new AdServiceReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_DOWNLOADED);
		filter.addAction(ACTION_INSTALLED);
		filter.addAction(ACTION_DOWNLOADING);
		filter.addAction(ACTION_UNINSTALLED);
		filter.addAction(ACTION_DOWNLOAD_ERROR);
		getActivity().registerReceiver(adServiceReceiver, filter);
	}

	private void registerNetworkReceiver() {
		if (networkReceiver != null) {
			getActivity().unregisterReceiver(networkReceiver);
		}
		networkReceiver = new NetworkReceiver();
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(networkReceiver, filter);
	}
	
	protected void setbackImg(ImageView backImg){
		backImg.setImageBitmap(Resource.getBitmapFromRes("/assets/com.telreto.back.png"));
	}
	
	protected void setTitle(TextView title){
		
	}
	

	/**
	 * Fills its parent; all other views of the screen are added as its children.
	 */
	private void initRootView() {
		rootLayout = new RelativeLayout(getActivity());
		rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Does nothing after the first successful response, because that clears isOpenRefresh, or
	 * while offline. Otherwise it clears the error overlay and asks the subclass to request again.
	 */
	public void refresh() {
		// 某些 页面需要实时刷
		if (isOpenRefresh) {
			if (isConnect) {
				hideErrorHint();
				onRequest();
			}
		}
	}

	/**
	 * The progress bar is only attached when the content view is a RelativeLayout; with any other
	 * ViewGroup it is created but never added to the screen.
	 */
	private void initContentView() {
		initProgressBar();

		contentView = getContentView();
		if (contentView instanceof RelativeLayout) {
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			rootLayout.addView(mProgressBar, params);
		}
		LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.addView(contentView, contentParams);
		// Keeps the bar above the content view, which was added after it.
		mProgressBar.bringToFront();
	}

	/**
	 * 初始化ProgressBar
	 */
	private void initProgressBar() {
		mProgressBar = new ProgressBar(getActivity());
		mProgressBar.setVisibility(View.GONE);
	}

	/**
	 * 供子类实例化相关视图
	 */
	protected abstract ViewGroup getContentView();

	private void initData() {

		initScreenMetrics();
		// Starting value only; NetworkReceiver updates it later on connectivity broadcasts.
		isConnect = HttpUtil.isNetworkAvailable(getActivity());
		finalHttp = new FinalHttp(getActivity(), true);
		inflater = LayoutInflater.from(getActivity());
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.2f); // Set memory cache to 20% of
													// app memory
		mImageFetcher = new ImageFetcher(getActivity(), screenWidth / 2);
		mImageFetcher.setLoadingImage(getLoadingBitmap());
		mImageFetcher.addImageCache(cacheParams);
	}

	private void initScreenMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		density = dm.density;
	}

	@Override
	public void onPause() {
		super.onPause();
		mImageFetcher.setPauseWork(false);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Receivers are unregistered before super.onDestroy while getActivity() still returns the
		// host activity.
		if (mImageFetcher != null) {
			mImageFetcher.closeCache();
		}
		if (adServiceReceiver != null) {
			getActivity().unregisterReceiver(adServiceReceiver);
		}
		if (networkReceiver != null) {
			getActivity().unregisterReceiver(networkReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Draws a 55×55 square filled with #10000000, which is black at alpha 0x10 (16/255) and so a
	 * faint grey. Subclasses may override it to change the fetcher's placeholder.
	 */
	protected Bitmap getLoadingBitmap() {
		Bitmap loadingBitmap = Bitmap.createBitmap(55, 55, Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(loadingBitmap);
		mCanvas.drawColor(Color.parseColor("#10000000"));
		return loadingBitmap;
	}

	/**
	 * The shorter overloads default requestCode to 0 and isShowLoading to false.
	 */
	protected void post(String url, JSONObject jsonObject) {
		post(url, jsonObject, 0);
	}

	protected void post(String url, JSONObject jsonObject, int requestCode) {
		post(url, jsonObject, requestCode, false);
	}

	protected void post(final String url, final JSONObject jsonObject, final boolean isShowLoading) {
		post(url, jsonObject, 0, isShowLoading);
	}

	protected void post(final String url, final JSONObject jsonObject, final int requestCode, final boolean isShowLoading) {
		AjaxParams params = null;
		// A null jsonObject sends the request with null params.
		if (jsonObject != null) {
			// The whole JSON object is sent as one string parameter under the key "requestParams".
			params = new AjaxParams(REQUEST_PARAMS, jsonObject.toString());
		}
		finalHttp.post(url, params, new AjaxCallBack() {

			@Override
			public void onStart() {
				// The spinner appears only if the caller asks for it and no request has succeeded
				// yet, so later refreshes run without it.
				if (isShowLoading && shouldShowLoading) {
					mProgressBar.setVisibility(View.VISIBLE);
				}
			}

			public void handleResponse(String response) {

				MyLogger.jLog().d("data = " + response);
				// Clearing both flags turns later refresh() calls into no-ops and stops the
				// spinner on later requests.
				isOpenRefresh = false;
				shouldShowLoading = false;

				// The subclass handles the data before the spinner and error overlay are hidden.
				HttpFragment.this.onSuccess(response, requestCode);
				hideProgressBar();

				hideErrorHint();

			};

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Failure changes neither flag, so a later request can still show the spinner and
				// refresh() stays active.
				HttpFragment.this.onFailure();
				hideProgressBar();
			}

			private void hideProgressBar() {
				if (mProgressBar != null){
					mProgressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onSuccess(Object response) {
				// The result is cast to String; a result of any other type throws
				// ClassCastException here.
				handleResponse((String) response);
			}

		});
	}

	public int dipToPx(final int dip) {
		// Rounds to the nearest pixel, e.g. 48 dip at density 1.5 gives Math.round(72.0) = 72.
		return Math.round(dip * density);
	}

	public void showToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
	}

	/********************************* AdService *****************************/

	private AdServiceReceiver adServiceReceiver;
	/**
	 * Directory name handed to ImageCache.ImageCacheParams in initData.
	 */
	public static final String IMAGE_CACHE_DIR = "com.telreto";

	/**
	 * The broadcast actions that AdServiceReceiver is registered for.
	 */
	public static final String ACTION_DOWNLOADED = "com.telreto.downloaded";
	public static final String ACTION_INSTALLED = "com.telreto.installed";
	public static final String ACTION_DOWNLOADING = "com.telreto.downloading";
	public static final String ACTION_UNINSTALLED = "com.telreto.uninstalled";
	public static final String ACTION_DOWNLOAD_ERROR = "com.telreto.error";

	public static final int STATE_DOWNLOADED = 1;
	public static final int STATE_INSTALLED = 2;
	public static final int STATE_DOWNLOADING = 3;
	public static final int STATE_COMPLETED = 4;
	public static final int STATE_ERROR = -1;
	public static final int STATE_START_DOWNLOAD = 5;
	public static final int TITILE_BAR_HEIGHT = 48;

	public interface AdServiceListener {

		/**
		 * 下载完成
		 * 
		 * @param url
		 */
		void onDownloadFinish(String url);

		/**
		 * 安装完成
		 * 
		 * @param url
		 */
		void onInstalledFinish(String url);

		/**
		 * 卸载完成
		 * 
		 * @param url
		 */
		void onUninstalledFinish(String url);

		/**
		 * 正在下载
		 * 
		 * @param url
		 * @param percent
		 */
		void onDownloading(String url, float percent);

		/**
		 * 下载出错
		 * 
		 * @param string
		 */
		void onError(String string);

	}

	private AdServiceListener adServiceListener;

	/**
	 * Each action is tested on its own and only while a listener is set. Every action reads the
	 * "url" string extra; ACTION_DOWNLOAD_ERROR passes that url to onError.
	 */
	class AdServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
		
			if (action.equals(ACTION_DOWNLOADED) && adServiceListener != null) {
				String url = intent.getStringExtra("url");
				adServiceListener.onDownloadFinish(url);
			}
			if (action.equals(ACTION_INSTALLED) && adServiceListener != null) {
				String url = intent.getStringExtra("url");
				adServiceListener.onInstalledFinish(url);
			}
			if (action.equals(ACTION_UNINSTALLED) && adServiceListener != null) {
				String url = intent.getStringExtra("url");
				adServiceListener.onUninstalledFinish(url);
			}
			if (action.equals(ACTION_DOWNLOADING) && adServiceListener != null) {
				String url = intent.getStringExtra("url");
				// A missing "percent" extra is reported as 0.
				float percent = intent.getFloatExtra("percent", 0);
				adServiceListener.onDownloading(url, percent);
			}
			if (action.equals(ACTION_DOWNLOAD_ERROR) && adServiceListener != null){
				String url = intent.getStringExtra("url");
				adServiceListener.onError(url);
			}
		}
	}
	
	 /**
	  * Maps the HttpUtil codes labelled below onto the NET_ strings and notifies the listener on
	  * every matching broadcast, even when the type has not changed.
	  */
	 class NetworkReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			
			int type = HttpUtil.getCurrentNetType(context);
			switch (type) {
			case 4: // 2g
				MyLogger.jLog().d("2g网络");
				if (!isConnect){
					// Set before refresh() because refresh() checks it; this runs only on a change
					// from offline to online.
					isConnect = true;
					refresh();
				}
				if (networkListener != null) {
					networkListener.OnChange(NET_2G);
				}
				break;
			case 5: // 3g
				MyLogger.jLog().d("3g网络");
				if (!isConnect){
					isConnect = true;
					refresh();
				}
				if (networkListener != null) {
					networkListener.OnChange(NET_3G);
				}
				break;
			case 6: // 4g
				MyLogger.jLog().d("4g网络");
				if (!isConnect){
					isConnect = true;
					refresh();
				}
				if (networkListener != null) {
					networkListener.OnChange(NET_4G);
				}
				break;
			case 2: // wifi
				MyLogger.jLog().d("wifi网络");
				if (!isConnect){
					isConnect = true;
					refresh();
				}
				if (networkListener != null) {
					networkListener.OnChange(NET_WIFI);
				}
				break;
			case -1: // 无网络
				MyLogger.jLog().d("无网络");
				// Losing the network only clears the flag; the error overlay is not shown here.
				isConnect = false;
				if (networkListener != null) {
					networkListener.OnChange(NET_INVALID);
				}
				break;

			// Unrecognised codes leave isConnect unchanged and do not notify the listener.
			default:
				break;
			}
		}
		
	}

	/**
	 * A null argument is ignored, so a listener once set cannot be cleared through this method.
	 */
	public void setOnAdServiceListener(AdServiceListener adServiceListener) {
		if (adServiceListener != null) {
			this.adServiceListener = adServiceListener;
		}
	}

}

package com.telreto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.telreto.constant.Resource;
import com.telreto.fragment.HttpFragment;
import com.telreto.net.tsz.afinal.FinalHttp;
import com.telreto.net.tsz.afinal.http.AjaxCallBack;
import com.telreto.net.tsz.afinal.http.AjaxParams;
import com.telreto.util.HttpUtil;
import com.telreto.util.ImageCache;
import com.telreto.util.ImageFetcher;
import com.telreto.util.MyLogger;

import org.json.JSONObject;

/**
 * 网络请求相关的基类Activity（fragment.HttpFragment 的 Activity 版本）：标题栏、内容视图、
 * 进度条、post 请求以及 AdService 广播的监听
 */
public abstract class HttpActivity extends FragmentActivity {

	// 请求参数关键字
	private static final String REQUEST_PARAMS = "requestParams";
	private static final int ID_TITLE_BAR_LAYOUT = 141972505;

	protected FinalHttp finalHttp;

	// 仅在首次请求时显示加载进度条
	private boolean shouldShowLoading = true;

	protected int screenWidth;
	protected int screenHeight;
	protected float density;
	protected boolean isConnect = true;

	protected RelativeLayout titleBarLayout;
	protected TextView title;
	protected ImageView backImgView;
	protected ImageFetcher mImageFetcher;
	protected ProgressBar mProgressBar;
	protected RelativeLayout rootLayout;

	private AdServiceReceiver adServiceReceiver;
	private AdServiceListener adServiceListener;
	private OnActivityFinishListener finishListener;

	public interface AdServiceListener extends HttpFragment.AdServiceListener {
	}

	public interface OnActivityFinishListener {
		void onFinish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		initData();
		rootLayout = new RelativeLayout(this);
		initTitleBar();
		initContentView();
		setContentView(rootLayout);
		registerAdServiceReceiver();
		if (isConnect) {
			onRequest();
		} else {
			showToast("暂无网络，请链接网络");
		}
	}

	/**
	 * 供子类去请求数据
	 */
	protected abstract void onRequest();

	/**
	 * 请求数据成功，供子类去处理数据
	 */
	protected abstract void onSuccess(String data, int requestCode);

	/**
	 * 请求数据失败，供子类去更新视图
	 */
	protected abstract void onFailure();

	/**
	 * 供子类实例化相关视图
	 */
	protected abstract ViewGroup getContentView();

	protected void setTitle(TextView title) {

	}

	private void initData() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		isConnect = HttpUtil.isNetworkAvailable(this);
		finalHttp = new FinalHttp(this, true);
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, HttpFragment.IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.2f);
		mImageFetcher = new ImageFetcher(this, screenWidth / 2);
		mImageFetcher.setLoadingImage(getLoadingBitmap());
		mImageFetcher.addImageCache(cacheParams);
	}

	private void initTitleBar() {
		titleBarLayout = new RelativeLayout(this);
		titleBarLayout.setId(ID_TITLE_BAR_LAYOUT);
		titleBarLayout.setBackgroundColor(Color.RED);
		backImgView = new ImageView(this);
		backImgView.setBackgroundDrawable(Resource.CreateBackgroundDrawable("#00000000", "#33000000"));
		backImgView.setPadding(dipToPx(10), 0, dipToPx(10), 0);
		backImgView.setScaleType(ImageView.ScaleType.CENTER);
		backImgView.setImageBitmap(Resource.getBitmapFromRes("/assets/com.telreto.back.png"));
		backImgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (finishListener != null) {
					finishListener.onFinish();
				} else {
					finish();
				}
			}
		});
		LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleBarLayout.addView(backImgView, backParams);
		title = new TextView(this);
		title.setTextSize(18);
		title.setTextColor(Color.WHITE);
		setTitle(title);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBarLayout.addView(title, titleParams);
		LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, dipToPx(HttpFragment.TITILE_BAR_HEIGHT));
		barParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rootLayout.addView(titleBarLayout, barParams);
	}

	private void initContentView() {
		mProgressBar = new ProgressBar(this);
		mProgressBar.setVisibility(View.GONE);
		LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentParams.addRule(RelativeLayout.BELOW, ID_TITLE_BAR_LAYOUT);
		rootLayout.addView(getContentView(), contentParams);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.addView(mProgressBar, params);
	}

	protected Bitmap getLoadingBitmap() {
		Bitmap loadingBitmap = Bitmap.createBitmap(55, 55, Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(loadingBitmap);
		mCanvas.drawColor(Color.parseColor("#10000000"));
		return loadingBitmap;
	}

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
		if (jsonObject != null) {
			params = new AjaxParams(REQUEST_PARAMS, jsonObject.toString());
		}
		finalHttp.post(url, params, new AjaxCallBack() {

			@Override
			public void onStart() {
				if (isShowLoading && shouldShowLoading) {
					mProgressBar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(Object response) {
				MyLogger.jLog().d("data = " + response);
				shouldShowLoading = false;
				HttpActivity.this.onSuccess((String) response, requestCode);
				mProgressBar.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				HttpActivity.this.onFailure();
				mProgressBar.setVisibility(View.GONE);
			}
		});
	}

	public int dipToPx(final int dip) {
		return Math.round(dip * density);
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	public void setOnAdServiceListener(AdServiceListener adServiceListener) {
		if (adServiceListener != null) {
			this.adServiceListener = adServiceListener;
		}
	}

	public void setOnActivityFinishListener(OnActivityFinishListener finishListener) {
		this.finishListener = finishListener;
	}

	private void registerAdServiceReceiver() {
		adServiceReceiver = new AdServiceReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(HttpFragment.ACTION_DOWNLOADED);
		filter.addAction(HttpFragment.ACTION_INSTALLED);
		filter.addAction(HttpFragment.ACTION_DOWNLOADING);
		filter.addAction(HttpFragment.ACTION_UNINSTALLED);
		filter.addAction(HttpFragment.ACTION_DOWNLOAD_ERROR);
		registerReceiver(adServiceReceiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mImageFetcher.setPauseWork(false);
	}

	@Override
	protected void onDestroy() {
		mImageFetcher.closeCache();
		if (adServiceReceiver != null) {
			unregisterReceiver(adServiceReceiver);
		}
		super.onDestroy();
	}

	class AdServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String url = intent.getStringExtra("url");
			if (adServiceListener == null) {
				return;
			}
			if (action.equals(HttpFragment.ACTION_DOWNLOADED)) {
				adServiceListener.onDownloadFinish(url);
			} else if (action.equals(HttpFragment.ACTION_INSTALLED)) {
				adServiceListener.onInstalledFinish(url);
			} else if (action.equals(HttpFragment.ACTION_UNINSTALLED)) {
				adServiceListener.onUninstalledFinish(url);
			} else if (action.equals(HttpFragment.ACTION_DOWNLOADING)) {
				adServiceListener.onDownloading(url, intent.getFloatExtra("percent", 0));
			} else if (action.equals(HttpFragment.ACTION_DOWNLOAD_ERROR)) {
				adServiceListener.onError(url);
			}
		}
	}
}

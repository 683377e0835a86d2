/*
 * Shows the app's main screen as a pull-to-refresh WebView that loads a configured start page and
 * lets page script call into native code. onCreate calls initialization, which sets up the web
 * clients, the JavaScript bridge and push registration, sends a POST request, and loads the start
 * page unless the stored "isRefreshing" flag is set. That flag is shared with the bridge:
 * onFinished sets it, clearCookie clears it, and onResume reloads the start page while it is true.
 * Lifecycle methods pause and resume the WebView by reflection and start an update check whose
 * download is reported through the file callback.
 */
package com.beltevex.xfz.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.qixiao_lib_1.activity.AppManager;
import com.android.qixiao_lib_1.activity.MyBaseActivity;
import com.android.qixiao_lib_1.pulltorefresh.PullToRefreshBase;
import com.android.qixiao_lib_1.pulltorefresh.PullToRefreshWebView;
import com.android.qixiao_lib_1.share.ShareContent;
import com.android.qixiao_lib_1.share.ShareUtills;
import com.android.qixiao_lib_1.utils.LoginUtils;
import com.android.qixiao_lib_1.utils.PreferencesUtils;
import com.android.qixiao_lib_1.utils.SystemUtils;
import com.android.qixiao_lib_1.utils.TimeUtils;
import com.beltevex.xfz.MyApplication;
import com.beltevex.xfz.R;
import com.beltevex.xfz.UpdateUtility;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面
 */
public class MainActivity extends MyBaseActivity {

	/**
	 * Wrapper that supplies the pull gesture; webview is the WebView inside it, fetched once in
	 * initialization.
	 */
	private PullToRefreshWebView ptWebView;
	private WebView webview;
	/**
	 * Cached copy of the "isRefreshing" preference, read again in initialization and in onResume.
	 */
	private boolean isRefreshing;
	/**
	 * Gate for openNewWind: it is false for 600 ms after a window opens, so repeated script calls
	 * in that time are dropped.
	 */
	private boolean isContinue = true;
	/**
	 * Refresh button; it spins while a load runs and onPageFinished stops the spin.
	 */
	private ImageView imageRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationBarColor(getResources().getColor(R.color.color_default));
		setContentView(R.layout.layout_activity_main);
		// Set before initialization because every helper called there reads mAppContext.
		mAppContext = this;
		initialization();
		AppManager.getAppManager().addActivity(this);
		// 初始化ShareSDK框架
		ShareSDK.initSDK(mAppContext);
	}

	public void initialization() {
		imageRefresh = (ImageView) findViewById(R.id.image_refresh);
		imageRefresh.setOnClickListener(onClickListener);
		ptWebView = (PullToRefreshWebView) findViewById(R.id.webview);
		ptWebView.setOnRefreshListener(onRefreshListener);
		// Only pull-down is used; onPullUpToRefresh is empty.
		ptWebView.setPullLoadEnabled(false);
		webview = ptWebView.getRefreshableView();
		webview.setWebViewClient(webViewClient);
		webview.setWebChromeClient(webChromeClient);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setHorizontalScrollBarEnabled(false);
		webview.getSettings().setDomStorageEnabled(true);
		// Keeps the WebView's default user agent and appends SystemUtils' suffix to it.
		webview.getSettings().setUserAgentString(webview.getSettings().getUserAgentString().concat(SystemUtils.getUserAgent(mAppContext)));
		// Page script reaches the JsBindings methods through a global object with this name; only
		// methods annotated @JavascriptInterface are callable.
		webview.addJavascriptInterface(new JsBindings(), "koudaizhuan");
		XGPushManager.setTag(mAppContext, Build.MODEL);
		XGPushManager.registerPush(getApplicationContext(), SystemUtils.getMIEI(mAppContext));
		// No callback is passed, so the response of this request is never observed.
		MyApplication.getInstance().httpUtils.send(HttpRequest.HttpMethod.POST, getString(R.string.request_url), MyApplication.getInstance().params, null);
		// The dialog stays until onProgressChanged reports 70 or more, or onReceivedError fires.
		showDefaultProgressDialog(getString(R.string.text_loading));
		// When the flag is true the load is left to onResume, which runs right after onCreate, so
		// the start page is loaded once either way.
		isRefreshing = PreferencesUtils.getBoolean(mAppContext, "isRefreshing", false);
		if (!isRefreshing)
			webview.loadUrl(getString(R.string.default_url));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the newest launch intent for later getIntent calls; the page is not reloaded
		// here.
		setIntent(intent);
	}

	/**
	 * 提示返回键退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back must be pressed twice to exit. A press at t=0 shows a toast and records the time,
		// and a press at t=1500 exits; a press at t=2500 only shows the toast again and restarts
		// the window. Every path that does not exit returns true, so the event is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) <= 2000) {
				finish();
				AppManager.getAppManager().AppExit(mAppContext);
				return super.onKeyDown(keyCode, event);
			} else {
				toastSomething(getString(R.string.exit_app));
				exitTime = System.currentTimeMillis();
			}
		}
		return true;
	};

	/**
	 * Set only after onPause has paused the WebView, so onResume resumes it only after a matching
	 * pause.
	 */
	private boolean isOnPause = false;

	@Override
	protected void onPause() {
		super.onPause();
		XGPushManager.onActivityStoped(mAppContext);
		try {
			if (webview != null) {
				// Calls the public WebView.onPause by reflection; any failure is logged and the
				// activity carries on.
				webview.getClass().getMethod("onPause").invoke(webview,
						(Object[]) null);
				isOnPause = true;
			}
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		XGPushManager.onActivityStarted(mAppContext);
		try {
			if (isOnPause){
				if (webview != null)
					webview.getClass().getMethod("onResume").invoke(webview,(Object[]) null);
				isOnPause = false;
			}
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
		// The start page reloads on every resume while the flag is true, so it is fresh each time
		// the user returns.
		isRefreshing = PreferencesUtils.getBoolean(mAppContext, "isRefreshing", false);
		if(isRefreshing){
			webview.loadUrl(getString(R.string.default_url));
		}

		// Progress, the result and the install step of the update download are handled by
		// callBack.
		UpdateUtility.checkUpdate(mAppContext, callBack);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webview != null) {
			// Turns on zoom controls and hides the view, then drops the reference once the
			// zoom-control timeout has passed.
			webview.getSettings().setBuiltInZoomControls(true);
			webview.setVisibility(View.GONE);
			long timeout = ViewConfiguration.getZoomControlsTimeout();
			Timer timer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					webview = null;
				}
			};
			// The Timer thread runs the task once, after timeout milliseconds.
			timer.schedule(task, timeout);
		}
		isOnPause = false;
	}

	protected View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A linear interpolator keeps the spin at a constant speed; onPageFinished clears it.
			Animation operatingAnim = AnimationUtils.loadAnimation(mAppContext, R.anim.rotating_anim);
			LinearInterpolator lin = new LinearInterpolator();
			operatingAnim.setInterpolator(lin);
			imageRefresh.startAnimation(operatingAnim);
			webview.loadUrl(getString(R.string.default_url));
		}
	};
	protected RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
		}

		@Override
		public void onFailure(HttpException error, String msg) {
		}
	};

	protected PullToRefreshBase.OnRefreshListener<WebView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<WebView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
			webview.loadUrl(getString(R.string.default_url));
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
		}
	};

	protected WebViewClient webViewClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only http or https URLs whose host matches the start page's host, ignoring case, and
			// bundled asset pages load in the WebView. Everything else goes to an ACTION_VIEW
			// intent. Returning true stops the WebView's own navigation, so the in-app case is
			// loaded explicitly.
			if ((url.startsWith("http") && Uri.parse(getString(R.string.default_url)).getHost().equalsIgnoreCase(Uri.parse(url).getHost()))
					|| url.startsWith("file:///android_asset")) {
				view.loadUrl(url);
			} else {
				try {
					// If no app handles the URL the error is logged and the current page stays.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					LogUtils.e(e.getMessage(), e);
				}
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
			// Swaps the failed page for the bundled no-wifi page, whose asset URL passes the check
			// in shouldOverrideUrlLoading.
			dismissDefaultProgressDialog();
			webview.loadUrl("file:///android_asset/no-wifi.html");
		};

		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs after each load, the error page included: it stamps the refresh label with the
			// current time, ends the pull refresh and stops the spin.
			String label = TimeUtils.formatDateTime(System.currentTimeMillis());
			ptWebView.setLastUpdatedLabel(label);
			ptWebView.onPullDownRefreshComplete();
			imageRefresh.clearAnimation();
		}
	};

	protected WebChromeClient webChromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Closes the dialog once progress reaches 70 percent, before the page has fully
			// finished.
			if (newProgress >= 70)
				dismissDefaultProgressDialog();
		}
	};

	/**
	 * Android calls these methods on a WebView background thread, so the methods that touch the
	 * WebView or the UI post their work with runOnUiThread.
	 */
	public class JsBindings {

		@JavascriptInterface
		public void Login(String login) {
			toastSomething(getString(R.string.waiting));
			LoginUtils loginUtils = new LoginUtils(mAppContext, webview, getString(R.string.app_prefix), getString(R.string.app_secret));
			// Values other than these two only show the toast.
			if(login.equals("weixin")){
				Wechat wechat = new Wechat(mAppContext);
				loginUtils.authorize(wechat);
			}else if(login.equals("qq")){
				QQ qq = new QQ(mAppContext);
				loginUtils.authorize(qq);
			}
		}

		@JavascriptInterface
		public void openQQ(String qq) {
			// The number is appended as given to the chat URL; if no app handles it the error is
			// logged.
			String url = "mqqwpa://im/chat?chat_type=wpa&uin=".concat(qq);
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				LogUtils.e(e.getMessage(), e);
			}
		}

		@JavascriptInterface
		public void onFinished() {
			// Persists the flag so that the next onResume reloads the start page.
			PreferencesUtils.putBoolean(mAppContext, "isRefreshing", true);
		}

		@JavascriptInterface
		public void setAccessNetwork() {
			SystemUtils.setNetworkMethod(mAppContext);
		}

		@JavascriptInterface
		public void clearCookie() {
			runOnUiThread(new Runnable() {
				@SuppressWarnings("deprecation")
				@Override
				public void run() {
					// createInstance has to run before getInstance. The steps then remove all
					// cookies, clear the cache and history, and reset the flag so onResume stops
					// reloading.
					CookieSyncManager.createInstance(getApplicationContext());
					CookieSyncManager.getInstance().startSync();
					CookieManager.getInstance().removeAllCookie();
					CookieManager.getInstance().removeSessionCookie();
					webview.clearCache(true);
					webview.clearHistory();
					PreferencesUtils.putBoolean(mAppContext, "isRefreshing", false);
				}
			});
		}

		@JavascriptInterface
		public void openNewWind(String url) {
			// Two calls 100 ms apart open one NewWebActivity; a call after 600 ms or more opens
			// another.
			if(isContinue){
				isContinue = false;
				Intent intent = new Intent(mAppContext, NewWebActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						isContinue=true;
					}
				}, 600);
			}
		}
		
		@JavascriptInterface
		public void check_installed_app(String appid, String packname){
			final String jsString;
			// Replies with a javascript: URL that calls check_installed_app_callback. The appid
			// and packname are put as-is into string literals and installed is 1 or 0, for example
			// {"appid":"7","installed":1,"packname":"com.x"}.
			if(SystemUtils.checkPackageInstalled(mAppContext, packname))
				jsString = "javascript:check_installed_app_callback({\"appid\":\"" +appid+ "\",\"installed\":"+1+",\"packname\":\""+packname+"\"})";
			else
				jsString = "javascript:check_installed_app_callback({\"appid\":\"" +appid+ "\",\"installed\":"+0+",\"packname\":\""+packname+"\"})";
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl(jsString);
				}
			});
			
		}
		
		@JavascriptInterface
		public void open_installed_app(String packname){
			try {
				Intent mIntent = new Intent();
				// Any exception from the lookup or the launch is logged and nothing opens.
				mIntent = getPackageManager().getLaunchIntentForPackage(packname);
				startActivity(mIntent);
			} catch (Exception e) {
				LogUtils.e(e.getMessage(), e);
			}
		} 
		
		
		@JavascriptInterface
		public void friendInvite(String title, String url, String pic, String text) {
			// Copies the four script arguments into a ShareContent and opens the share dialog with
			// it.
			ShareContent shareContent = new ShareContent();
			shareContent.title = title;
			shareContent.url = url;
			shareContent.image_url = pic;
			shareContent.text = text;
			ShareUtills.showShareDialog(mAppContext, shareContent);
		}
		
		@JavascriptInterface
		public void reload(){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl(getString(R.string.default_url));
				}
			});
		}

		@JavascriptInterface
		public void open_duiba(final String url) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SystemUtils.initCreditActivity(mAppContext, url);
				}
			});
		}
	}
	
	/**
	 * Created during activity construction, so it posts to the main thread; openNewWind uses it to
	 * reopen the gate after 600 ms.
	 */
	protected Handler mHandler = new Handler();

	/**
	 * 升级下载回调
	 */
	protected RequestCallBack<File> callBack = new RequestCallBack<File>() {
		@Override
		public void onFailure(HttpException arg0, String arg1) {
			dismissDefaultProgressDialog();
			toastSomething(getString(R.string.download_fail));
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			dismissDefaultProgressDialog();
			toastSomething(getString(R.string.download_success));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Opens the downloaded file with the APK MIME type so that the system installer
			// handles it.
			intent.setDataAndType(Uri.fromFile(responseInfo.result), "application/vnd.android.package-archive");
			startActivity(intent);
		}

		@Override
		public void onStart() {
			showDefaultProgressDialog(getString(R.string.downloading2));
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// Integer percentage: 300 of 1200 bytes gives 300*100/1200 = 25.
			updateDefaultProgressDialog(getString(R.string.downloading)+ (int) ((current * 100) / total) + "%");
		}
	};

}

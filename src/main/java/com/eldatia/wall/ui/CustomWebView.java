/*
 * Provides an abstract WebView base whose constructor sets the cache directory, applies the web
 * settings and registers a chrome client, a CustomWebViewClient and a touch listener, each built
 * around this view. Subclasses supply the page-started, error and page-finished callbacks. Callers
 * attach the view with onCreate, which adds it to a layout and calls setConfigCallback with the
 * window manager. They release it with onDestroy, which clears cookies and cache, detaches it from
 * its parent, drops the context and destroys it.
 */
package com.eldatia.wall.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldatia.wall.manager.ThreadPoolManager;
import com.eldatia.wall.util.FileUtils;
import com.eldatia.wall.util.Logger;
import com.eldatia.wall.util.NoNetworkPage;

/**
 * 自定义WebView
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public abstract class CustomWebView extends WebView {
	protected Context context;
	private String uniqueId;

	// webview的缓存路径
	private String cachePath = null;

	public CustomWebView(Context context) {
		this(context, null);
	}

	public CustomWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		// The defStyleAttr argument is not passed on; the platform webViewStyle is used instead.
		super(context, attrs, android.R.attr.webViewStyle);
		this.context = context;

		// The cache path must be set before setWebSetting runs, because the app cache, database
		// and geolocation paths are built from it.
		cachePath = FileUtils.getWebCacheDir();
		Logger.logInfo("CustomWebView: " + cachePath);

		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		setWebSetting();

		uniqueId = NoNetworkPage.getHtml();
	}

	//设置WebView属性
	private void setWebSetting() {

		Logger.logInfo("setWebSetting");
		WebSettings webSettings = this.getSettings();
		//渲染优先级: 设置布局时的优先级
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		//设置是否允许掉啊用js脚本
		webSettings.setJavaScriptEnabled(true);
		//设置WebView是否应该支持使用DOM存储API
		webSettings.setDomStorageEnabled(true);
		this.setScrollBarStyle(android.view.View.SCROLLBARS_OUTSIDE_OVERLAY);
		//设置geolocation启用/禁用
		webSettings.setGeolocationEnabled(true);
		//启用或禁用文件访问
		webSettings.setAllowFileAccess(true);
		webSettings.setUseWideViewPort(true);
		//缓存设置
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		//启用或禁用应用程序的缓存
		webSettings.setAppCacheEnabled(true);
		// 设置应用程序缓存内容的最大值
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
		webSettings.setAppCachePath(cachePath);
		//启用或禁用数据库存储API。默认值为false
		webSettings.setDatabaseEnabled(true);
		// The file name is appended with no separator added here, so the directory string decides
		// where the file lands.
		webSettings.setDatabasePath(cachePath + "webviewCache.db");
		//设置地理位置数据库的路径。这是用于存储地理位置许可数据库的文件路径 。
		webSettings.setGeolocationDatabasePath(cachePath);
		/**
		 *  设置是否从网络装载图片
		 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			// Both branches block network images; they differ only in whether other images load
			// automatically, which is on from KitKat.
			webSettings.setBlockNetworkImage(true);
			webSettings.setLoadsImagesAutomatically(true);
		}else {
			webSettings.setBlockNetworkImage(true);
			webSettings.setLoadsImagesAutomatically(false);
		}
		this.setWebChromeClient(new WebChromeClient());
		this.setWebViewClient(new CustomWebViewClient(this));

		this.setOnTouchListener(new FocusOnTouchListener(this));

	}

	public abstract void onPageStarted(WebView view, String url, Bitmap favicon);

	public abstract void onReceivedError(WebView view, int errorCode,
										 String description, String failingUrl);

	public abstract void onPageFinished(WebView view, String url);


	/**
	 * This is an empty hook: onCreate passes the window manager and onDestroy passes null, so an
	 * override can hold the manager and release it.
	 */
	public void setConfigCallback(WindowManager mWindowManager) {
	}

	/**
	 * 加载资产目录中的html文件
	 *
	 * @param path
	 */
	public void loadAssetUrl(String path) {
		loadUrl("file:///android_asset/" + path);
	}

	public void loadData(String html) {
		super.loadData(html, "text/html", "UTF-8");
	}

	/**
	 * 加载SD内容文件
	 *
	 * @param uri
	 *            content://
	 */
	public void loadSDUrl(String uri) {
		loadUrl("content://" + uri);
	}

	public void onCreate(ViewGroup layout) {
		Logger.logInfo("onCreate");
		// The layout must be non-null, and the view must not already have a parent, or addView
		// throws.
		layout.addView(this);
		setConfigCallback((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE));
	}

	public void onDestroy() {
		try {
			Logger.logInfo("onDestroy");
			setConfigCallback(null);
			removeAllViews();

			clearCookie();//清除Cookie
			clearCache();

			// If the view was never attached, getParent is null; the exception this raises is
			// caught and logged.
			ViewGroup vg = (ViewGroup) getParent();
			vg.removeView(this);
		} catch (Exception e) {
			Logger.logThrowable(e);
		} finally {
			// The context is cleared even when a step above fails, and destroy below still runs
			// after the try.
			context = null;
		}

		destroy();//释放内存资源
	}

	//清除webview中的缓存
	public void clearCache() {
		// Passing true also removes disk cache files; history is cleared and extra cleanup runs on
		// the single-thread pool.
		clearCache(true);
		clearHistory();
		//提交一个缓存清理任务
		ThreadPoolManager.getDefaultSinglePool().execute(new ClearCacheTask());
	}

	//清楚cookie
	public void clearCookie() {
		try {
			Logger.logInfo("clearCookie");
			// The legacy CookieSyncManager needs createInstance before getInstance can be called.
			CookieSyncManager.createInstance(getContext());
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeSessionCookie();
		} catch (Exception e) {
			Logger.logThrowable(e);
		}
	}

	public boolean isScrollBottom() {
		// This uses exact float equality. For example, content 1000 at scale 1.5 gives 1500,
		// height 800 and scrollY 705 give 1500, so it returns true; scrollY 706 returns false.
		return getContentHeight() * getScale() == getHeight() + getScrollY() - 5;
	}


	/**
	 * 按下返回键时, 如果有可以回退的网页则回退, 否则交给系统处理
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.logInfo("onKeyDown");
		// Back presses move through page history while any exists; after that, the key goes to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack()) {
			Logger.logInfo("onKeyDown return true");
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}




}

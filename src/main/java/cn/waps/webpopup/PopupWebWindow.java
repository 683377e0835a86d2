/*
 * Shows a full-screen WebView as an overlay window added straight to the WindowManager, loading
 * the popup page from ServerConfig. Its state is static: the single instance, the WindowManager,
 * the layout params, the last URL and the JsBridge, so getInstance, show and close all act on one
 * shared window. show() records the URL, detaches the window if it is already attached, builds a
 * fresh layout and adds it again. close() removes the window, drops the instance and writes
 * "false" to the flag file in external storage when that file exists. The back key closes the
 * window; the menu key is swallowed.
 */
package cn.waps.webpopup;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.waps.AppConnect;
import cn.waps.DeviceUtil;
import cn.waps.ServerConfig;

import java.io.File;

public class PopupWebWindow extends LinearLayout {
	protected static WindowManager.LayoutParams layoutParams;
	static Context context;
	private static WindowManager windowManager;
	private static PopupWebWindow instance;
	protected static JsBridge jsBridge = null;
	private static String cacheFileName = "unfile";
	/**
	 * Path is the external storage root plus "unfile", fixed when the class loads.
	 */
	private static String cacheFilePath = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ PopupWebWindow.cacheFileName;
	private static File cacheFile = new File(PopupWebWindow.cacheFilePath);
	private static String url = null;

	public PopupWebWindow(Context context) {
		super(context);
		// Stored statically so PopupDownloadListener can hand it to AppDownloader.
		PopupWebWindow.context = context;
		// The WindowManager comes from the application context, so the overlay does not depend on
		// the calling activity.
		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(
						Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		// TYPE_PHONE places the window above applications; adding it needs the SYSTEM_ALERT_WINDOW
		// permission.
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.RGBA_8888;
		// A top-left origin at x = 0, y = 0 with fill-parent size makes the window cover the
		// screen.
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.width = LayoutParams.FILL_PARENT;
		layoutParams.height = LayoutParams.FILL_PARENT;
		layoutParams.x = 0;
		layoutParams.y = 0;
	}

	/**
	 * The context of the first call is kept until close() drops the instance.
	 */
	public static PopupWebWindow getInstance(Context context) {
		if (instance == null) {
			instance = new PopupWebWindow(context);
		}
		return instance;
	}

	public static void close() {

		Log.e("tagg", "----close----");

		if ((windowManager != null) && (instance != null)) {
			// The view is removed before the instance is dropped; if there is no instance, removal
			// is skipped but the flag is still written.
			windowManager.removeView(instance);
			instance = null;
		}
		try {
			if (FileUtil.isStorageMounted()) {
				// The exists check keeps close() from creating the flag file, since opening it in
				// "rw" mode would create it.
				if (cacheFile.exists()) {
					FileUtil.writeFile(PopupWebWindow.cacheFilePath, "false");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@SuppressWarnings("deprecation")
	public static LinearLayout buildLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);

		// The spinner is created hidden, and nothing in this method makes it visible.
		ProgressBar pb = new ProgressBar(context, null,
				android.R.attr.progressBarStyleLargeInverse);
		pb.setEnabled(true);
		pb.setVisibility(View.GONE);
		// The inner container is sized to the screen in pixels reported by DeviceUtil.
		int w = DeviceUtil.getScreenWidth(context);
		int h = DeviceUtil.getScreenHeight(context);
		LinearLayout v = new LinearLayout(context);
		LinearLayout.LayoutParams vP = new LinearLayout.LayoutParams(w, h);
		v.setLayoutParams(vP);
		// 1 is LinearLayout.VERTICAL.
		v.setOrientation(1);
		v.setGravity(Gravity.CENTER);
		WebView wb = new WebView(context);
		// One JsBridge is shared by every later layout and keeps the context it was first built
		// with.
		if (PopupWebWindow.jsBridge == null) {
			PopupWebWindow.jsBridge = new JsBridge(context);
		}
		// Page scripts reach the bridge under this name.
		wb.addJavascriptInterface(PopupWebWindow.jsBridge, "JOLOPAYUtils");

		LinearLayout.LayoutParams wbP = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		wb.setLayoutParams(wbP);
		WebSettings webSettings = wb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every load come from the network.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.supportMultipleWindows();
		webSettings.setAllowFileAccess(true);
		webSettings.setNeedInitialFocus(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		wb.setDownloadListener(new PopupDownloadListener());
		wb.setWebViewClient(new PopupWebViewClient());
		wb.setHorizontalScrollBarEnabled(false);
		wb.setVerticalScrollBarEnabled(true);
		wb.setScrollBarStyle(0);
		// Network is checked once per build; when offline, a 280 by 280 pixel message takes the
		// WebView's place.
		if (DeviceUtil.isNetworkAvailable(context)) {
			// The URL is base URL plus popup path plus the parameters AppConnect builds from the
			// stored url, so url must be set before this runs.
			wb.loadUrl(ServerConfig.getBaseUrl()
					+ ServerConfig.getPopupPath()
					+ AppConnect.getInstance(context).getParamsUn(
							context, PopupWebWindow.url));
			v.addView(wb);

		} else {
			TextView tv = new TextView(context);
			tv.setText("请检查您的网络连接！");
			tv.setTextSize(18.0F);
			tv.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams tvP = new LinearLayout.LayoutParams(280,
					280);
			tv.setLayoutParams(tvP);
			v.addView(tv);
		}

		RelativeLayout main = new RelativeLayout(context);
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		main.setLayoutParams(relativeParams);
		// Leaves 8 pixels free at the bottom of the window.
		main.setPadding(0, 0, 0, 8);
		main.addView(v);

		RelativeLayout.LayoutParams pbP = new RelativeLayout.LayoutParams(60,
				60);
		// The 60 by 60 pixel spinner is centered over the content.
		pbP.addRule(RelativeLayout.CENTER_IN_PARENT);
		main.addView(pb, pbP);

		LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layout.setLayoutParams(layoutP);
		layout.addView(main);
		return layout;
	}

	public void show(String url) {
		// Stored first because buildLayout reads it when it composes the page URL.
		PopupWebWindow.url = url;
		if ((instance != null) && (windowManager != null)) {
			// Removing the view first avoids adding one view to the WindowManager twice, which
			// throws.
			if (instance.getParent() != null) {
				windowManager.removeView(instance);
			}
		}
		// instance must already exist, so callers obtain it through getInstance before calling
		// show.
		instance.addView(buildLayout(context));
		instance.requestFocus();
		windowManager.addView(instance, PopupWebWindow.layoutParams);
	}

	/**
	 * The window receives keys because its params do not set FLAG_NOT_FOCUSABLE.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean consume = false;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			// Both the key-down and key-up events land here: the first call removes the window,
			// the second finds no instance and only rewrites the flag.
			PopupWebWindow.close();
			consume = true;
			break;
		case KeyEvent.KEYCODE_MENU:
			// Consumed so the menu key does nothing while the popup is shown.
			consume = true;
			break;
		default:
			consume = super.dispatchKeyEvent(event);

		}
		return consume;
	}
}

package com.EVTALIA.offer.util;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Makes a WebView fill its parent and look embedded: transparent, no zoom, no scrollbars, no long
 * press.
 */
public class WebViewConfig {
	/**
	 * 设置 WebView，使其看起来像嵌入（无滚动条、不可长按）
	 * 
	 * @param webView WebView 对象
	 */
	public static void configureWebView(WebView webView) {
		// 设置 WebView 的大小
		webView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		// 设置 WebView 字符编码
		webView.getSettings().setDefaultTextEncodingName("utf-8");

		// 设置 WebView 背景透明
		webView.setBackgroundColor(Color.argb(0, 0, 0, 0));

		// 设置 WebView 不显示缩放按钮
		webView.getSettings().setBuiltInZoomControls(false);

		// 设置 WebView 不支持缩放
		webView.getSettings().setSupportZoom(false);

		// 设置 WebView 可执行 JavaScript
		webView.getSettings().setJavaScriptEnabled(true);

		// 设置 WebView 隐藏滚动条
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);

		// 设置 WebView 不可长按
		webView.setLongClickable(false);

		// 设置 WebView 允许访问文件
		webView.getSettings().setAllowFileAccess(true);

		// 设置 WebView 可获得焦点
		webView.getSettings().setNeedInitialFocus(true);
		// Setting a long-click listener makes the view long-clickable again. Long presses are
		// therefore stopped by LongClickBlocker consuming them, not by the flag set above.
		webView.setOnLongClickListener(new LongClickBlocker());
		webView.requestFocus();
		webView.setFocusable(true);

		// 设置不使用缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	}
}

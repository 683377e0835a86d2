/*
 * Full-screen linear layout holding one JavaScript-enabled WebView, through which HTML strings are
 * loaded and Java objects are exposed to page scripts under the names refresh and setting.
 * Visibility changes are deferred: setVisibility starts a 300 ms alpha animation, and
 * VisibilityAnimatorListener applies the real value through applyVisibility when it ends.
 */
package com.eldatia.wall.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.eldatia.wall.util.Logger;

public class WebContainerLayout extends LinearLayout {
	WebView webView;

	public WebContainerLayout(Context context) {
		super(context);
		try {
			// Class.forName initialises AsyncTask's static state here, on whichever thread builds
			// this layout.
			Class.forName("android.os.AsyncTask");
		} catch (Exception e) {
			Logger.logThrowable(e);
		}
		initView(context);
	}

	private void initView(Context context) {
		this.setId(10000);
		setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		setGravity(Gravity.CENTER);
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);

		LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params);
		this.addView(webView);
	}

	public void addRefreshBridge(Object o) {
		webView.addJavascriptInterface(o, "refresh");
	}

	public void loadHtml(String html) {
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}

	public void addSettingBridge(Object o) {
		webView.addJavascriptInterface(o, "setting");
	 
	}

	@Override
	public void setVisibility(int visibility) {
		// Alpha is animated to 1 even when hiding, and the view keeps its old visibility until the
		// 300 ms animation ends.
		this.animate().alpha(1.0f).setDuration(300)
				.setListener(new VisibilityAnimatorListener(this, visibility));
	}

	// Applies the visibility without the animation, once the animation has ended
	void applyVisibility(int visibility) {
		super.setVisibility(visibility);
	}
}

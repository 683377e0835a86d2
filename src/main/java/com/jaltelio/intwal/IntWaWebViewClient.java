package com.jaltelio.intwal;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class IntWaWebViewClient extends WebViewClient {
	final IntWaWebLayout layout;

	IntWaWebViewClient(IntWaWebLayout layout){
		this.layout = layout;
	}
	@Override
	public void onPageFinished(WebView view, String url) {// 加载完成后隐藏加载中的图片
		if (QDOpenWall.getInstance() != null)
			QDOpenWall.getInstance().setLoading(false);
		// Network images are unblocked only after the page finishes loading.
		layout.m_webView.getSettings().setBlockNetworkImage(false);

		layout.loadingView.setVisibility(View.GONE);
		DebugLog.log("page.url=" + url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		DebugLog.log("error=" + errorCode);
		// The web view is hidden and pageLoaded cleared before the dialog; its button goes back
		// through GobackClickListener.
		layout.pageLoaded = false;
		layout.m_webView.setVisibility(View.GONE);
		DebugLog.log("error.url=" + failingUrl);
		if (QDOpenWall.getInstance() != null)
			QDOpenWall.getInstance().setLoading(false);
		new AlertDialog.Builder(layout.activity)
		.setTitle("提示")
		.setMessage("打开页面失败,当前网络不给力,请调整网络环境！")
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setPositiveButton("确认",
				new GobackClickListener(this)).show();
		layout.loadingView.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every link loads in this WebView, and returning true keeps the system from handling it.
		view.loadUrl(url);
		// 在当前WebView中打开链接并显示
		layout.m_webView.setVisibility(View.VISIBLE);

		return true;
	}
}

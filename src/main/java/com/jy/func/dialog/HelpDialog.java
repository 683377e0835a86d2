/*
 * Shows a full-screen translucent help dialog: a banner titled "帮助" above a WebView with a
 * ProgressBar centered over it. createWebView builds the page address from a decoded base string
 * plus the player id and app id read from preferences, then attaches HelpWebViewClient and
 * ProgressChromeClient. The chrome client feeds load progress into the bar and hides it at 100.
 * The dialog closes when its window loses focus or when a clicked view carries the tag checked in
 * onClick.
 */
package com.jy.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jy.func.api.ParamDictionary;
import com.jy.func.task.PrefsHelper;

public final class HelpDialog extends Dialog implements View.OnClickListener
{
	
	private Context mContext ;
	private ProgressBar progressBar ;
	private WebView webView ;
	
	public HelpDialog(Context context)
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context ;
		
		//最外层布局
		LinearLayout linMain = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		linMain.setLayoutParams(params);
		linMain.setBackgroundColor(Color.parseColor("#ffffff"));
		linMain.setOrientation(1);//垂直
		
		//头部Banner面板
		SponsorBannerView mHeadBannerView = new SponsorBannerView(context);
		mHeadBannerView.getBackLayout().setOnClickListener(this);
		// The banner's help control is hidden; only its back layout gets this dialog as click
		// listener.
		mHeadBannerView.getHelpLayout().setVisibility(View.INVISIBLE);
		mHeadBannerView.getTitleView().setText("帮助");
		linMain.addView(mHeadBannerView);
		
		//WebView布局
		RelativeLayout layoutWeb = new RelativeLayout(context);
		RelativeLayout.LayoutParams paramsWeb =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutWeb.setLayoutParams(paramsWeb);
		
		//ProgressBar布局
		progressBar = new ProgressBar(context);
		RelativeLayout.LayoutParams paramsPb =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsPb.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(paramsPb);
		// A maximum of 100 matches the 0 to 100 range that onProgressChanged reports.
		progressBar.setMax(100);
		
		// createWebView reads mContext, so it must run after mContext is assigned above.
		WebView mWebView = createWebView();
		
		layoutWeb.addView(mWebView);
		// Added after the WebView, the bar draws on top of it in the RelativeLayout.
		layoutWeb.addView(progressBar);
		linMain.addView(layoutWeb);
		
		this.setContentView(linMain);
	}
	
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Any loss of window focus closes the dialog.
		if (!hasFocus)
		{
			dismiss();
		}
	}

	@Override
	public void onClick(View v)
	{
		// The tag is unboxed to an int; only 1118486 dismisses, and any other value does nothing.
		int viewTag = (Integer) v.getTag();
		switch(viewTag)
		{
			case 1118486:
				dismiss();
				break;
		}
	}
	
	
	private WebView createWebView()
	{
		WebView mWebView = new WebView(mContext);
		RelativeLayout.LayoutParams paramsWeb =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
		mWebView.setLayoutParams(paramsWeb);
		
		// Both values come from preferences and go straight into the query string, e.g.
		// id=<player>&appid=<app>.
		String playerId = PrefsHelper.getString(mContext, "0x111122");
		String appId = PrefsHelper.getString(mContext, "0x111123");
		// The base string is decoded at run time by ParamDictionary; "id=" is appended to it
		// directly, so the result must end where a query parameter can start.
		String baseUrl = ParamDictionary.INSTANCE.decode("110100001101:1110100011101:111010001:111000001:111010001110:10111100:10111100:11101110111:111011101:1110111011101:10111000101:110101001:1101001:1101111011011:110111001:110011101100:1111001011110:110111101:11101010111:10111000:110111001:110010101100:1110100011101:10111100:110000101:1110000011100:110100101:10111100:11010000110:110010101:110110001101:1110000011100:10111100:110100001:1100101011001:110110001:111000001:1011100010:111000001:1101000011010:1110000011:11111100:111010101110:", mContext);
		
		mWebView.loadUrl(baseUrl+"id="+playerId+"&appid="+appId);
		
		// HelpWebViewClient keeps link navigation inside this WebView; ProgressChromeClient drives
		// the progress bar.
		mWebView.setWebViewClient(new HelpWebViewClient(this));
		mWebView.setWebChromeClient(new ProgressChromeClient());
		return mWebView;
	}
	
	/**
	 * Holds the enclosing dialog so progress callbacks can reach its progressBar field.
	 */
	final class ProgressChromeClient extends WebChromeClient {
		
		private HelpDialog dialog ;
		
		private ProgressChromeClient() {
			super() ;
			dialog = HelpDialog.this ;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			dialog.progressBar.setProgress(newProgress);
			// Once hidden with GONE the bar is never shown again here, so later page loads in the
			// same dialog show no progress.
			if(newProgress == 100)
				dialog.progressBar.setVisibility(View.GONE);
			super.onProgressChanged(view, newProgress);
		}
	};
}

/*
 * Shows an advertiser's page full screen in a WebView, with a 48dp bottom bar holding a back
 * button on the left and a refresh button on the right. onCreate first reads the AdServer passed
 * as the "adServer" intent extra, because setupWebView takes the page URL from it.
 * createContentView then builds the WebView, then the bar and its buttons, and stacks them in a
 * RelativeLayout root. The WebView's bottom margin equals the bar height, so the page is never
 * covered. Clicks on both buttons arrive at onClick, which tells them apart by view ID.
 */
package com.telreto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telreto.bean.AdServer;
import com.telreto.constant.Resource;
import com.telreto.util.StringUtils;

public class AdActivity extends Activity implements View.OnClickListener{

	/**
	 * Fixed negative IDs let onClick switch on them as constants; the two values must stay
	 * distinct.
	 */
	public static final int REFRESH_BTN_ID = -1627324414;		//刷新按钮的ID
	public static final int RETURN_BTN_ID = -1627324415;		//返回按钮的ID
	/**
	 * ARGB value with full alpha, so the bar is opaque.
	 */
	public static final int BOTTOM_LAYOUT_BG = 0xff2d3039;		//底部任务栏背景色
	
	private WebView webView;
	private AdServer adServer;
	private RelativeLayout bottomBar;
	private ImageView backButton;
	private ImageView refreshButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must run before setContentView, since setupWebView reads adServer to pick the URL.
		adServer = (AdServer) getIntent().getSerializableExtra("adServer");
		setContentView(createContentView());
	}
	
	private View createContentView(){
		RelativeLayout rootLayout = createRootLayout();
		// webView and bottomBar must both exist before the addView calls below. Adding the bar
		// last draws it above the WebView.
		setupWebView();
		initViews();
		rootLayout.addView(webView);
		rootLayout.addView(bottomBar);
		return rootLayout;
	}
	
	private RelativeLayout createRootLayout(){
		RelativeLayout rootLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams lp =  new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);    
		rootLayout.setLayoutParams(lp);
		return rootLayout;
	}
	
	private void initViews(){
		createBottomBar();
		createBackButton();
		createRefreshButton();
	}
	
	private void createBottomBar(){
		bottomBar = new RelativeLayout(this);
		// The 48dp height must match the WebView bottom margin in setupWebView. At density 2.0 it
		// is 96px.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dipToPx(48));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar.setLayoutParams(lp);
		bottomBar.setBackgroundColor(BOTTOM_LAYOUT_BG);
	}
	
	private void createRefreshButton(){
		refreshButton = new ImageView(this);
		refreshButton.setId(REFRESH_BTN_ID);
		refreshButton.setPadding(dipToPx(10),0,dipToPx(10),0);
		// The two colors are fully transparent and black at alpha 0x33.
		refreshButton.setBackgroundDrawable(Resource.CreateBackgroundDrawable("#00000000", "#33000000"));
		refreshButton.setImageBitmap(Resource.getBitmapFromRes("/assets/com.telreto.refresh.png"));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		// Added after the back button, which sits at the left; this one sits at the right.
		bottomBar.addView(refreshButton,lp);
		refreshButton.setOnClickListener(this);
	}
	
	private void createBackButton(){
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		backButton = new ImageView(this);
		backButton.setId(RETURN_BTN_ID);
		backButton.setPadding(dipToPx(10),0,dipToPx(10),0);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		Bitmap b = null;
		backButton.setBackgroundDrawable(Resource.CreateBackgroundDrawable("#00000000", "#33000000"));
		b = Resource.getBitmapFromRes("/assets/com.telreto.back.png");
		backButton.setImageBitmap(b);
		bottomBar.addView(backButton,lp);
		backButton.setOnClickListener(this);
	}
	
	private void setupWebView(){
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebViewClient(new MyWebViewClient());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);    
		// Reserves room for the 48dp bottom bar.
		lp.setMargins(0, 0, 0, dipToPx(48));  
		webView.setLayoutParams(lp);  
		String url = null;
		// If no AdServer arrived, url stays null and isEmpty blocks the load, so the WebView stays
		// blank.
		if(adServer != null){
			url = adServer.getAdvert().getContentURL();
		}
		if (!StringUtils.isEmpty(url))
			webView.loadUrl(url);		
	}
	//dip转像素
	public int dipToPx(int dip)
    {
		// Reads the display density on every call and rounds the product. For example, 10dp at
		// density 1.5 gives 15px.
		DisplayMetrics  dm = new DisplayMetrics();
		// "window" is the value of Context.WINDOW_SERVICE.
		WindowManager wm=(WindowManager) getSystemService("window");
		wm.getDefaultDisplay().getMetrics(dm);
		
        float density = dm.density;
        return Math.round(dip * density);
    }
	
	@Override 
	public void onClick(View v) { 
		switch (v.getId()) {
		case RETURN_BTN_ID:
			// Walks back through the WebView history first, and closes the activity only when
			// there is nothing left to go back to.
			if (webView.canGoBack())
				webView.goBack();
			else
				finish();
			break;
		case REFRESH_BTN_ID:
			webView.reload();
			break;
		}
	} 
	class MyWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link opens in this same WebView; returning true tells the WebView the load was
			// handled here.
			view.loadUrl(url);
			return true;
		}
		@Override
		public void onLoadResource(WebView view, String url) {
		}
		@Override
		public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
			super.onUnhandledKeyEvent(view, event);
			// Acting only on ACTION_UP means one key press goes back one page, not two.
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
				view.goBack();
		}
	}
}

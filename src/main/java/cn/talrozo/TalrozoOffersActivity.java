/*
 * Shows an offer page in a full-screen WebView with a centred progress spinner, loading the URL
 * passed in the launching intent under Talrozo_OFFER_URL. The inner WebViewClient catches custom
 * links. One closes the activity, one opens an installed app by package name, and download links
 * are parsed into a TalrozoAdvs record and passed to TalrozoDownloadTask along with the shared
 * TalrozoCheckPage. An accelerometer listener is registered until a stored preference flag is set;
 * its reading comes back through offerHandler, which reports it and unregisters. Messages queued
 * in the static showTips list are toasted on each resume.
 */
package cn.talrozo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TalrozoOffersActivity extends Activity  {

	protected static final String Talrozo_OFFER_URL = "Talrozo_offer_url";
	private String offersURL;
	private WebView webView;
	private ProgressBar progressBar;
	private TalrozoCheckPage talrozoCheckPage;
	private Activity mActivity;
	private TalrozoSensorEventListener sensorListener;
	private SensorManager sensorManager;

	/**
	 * Static, so tips added through addShowTips while no instance is resumed are kept until the
	 * next onResume; the list is created on first use and cleared after display.
	 */
	public static ArrayList<String> showTips = null;

	@SuppressLint("HandlerLeak")
	private Handler offerHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch (msg.what) {
			// message sent by the sensor listener
			case 10002:
				TalrozoHttpRequest.sensor_xyz(TalrozoOffersActivity.this, String.valueOf(msg.obj));
				TalrozoSharedPreferenceUtil.getInstance(TalrozoOffersActivity.this).putBoolean("sensor_listener", true);
				if (sensorManager != null && sensorListener != null) {
					sensorManager.unregisterListener(sensorListener);
				}
				break;

			default:
				break;
			}
		}
	};
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is set, so this call comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mActivity = this;
		Intent intent = getIntent();
		offersURL = intent.getStringExtra(Talrozo_OFFER_URL);
		ActivityManager  activityManager = (ActivityManager)super.getSystemService(Context.ACTIVITY_SERVICE);
		talrozoCheckPage = new TalrozoCheckPage(mActivity, activityManager);
		RelativeLayout layout = new RelativeLayout(this);
		webView= new WebView(this);
		webView.setWebViewClient(new TalrozoWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setFocusable(true);
		webView.clearCache(true);
		progressBar = new ProgressBar(this);
		progressBar.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(params);
		layout.addView(webView, RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// The progress bar is added after the WebView so it is drawn on top of it.
		layout.addView(progressBar);
		setContentView(layout);
		TalrozoLog.v("offers", offersURL);
		webView.loadUrl(offersURL);
		startSenor();
	}

	private void startSenor(){
		// Registration is skipped once offerHandler has stored the flag.
		if(!TalrozoSharedPreferenceUtil.getInstance(this).getBoolean("sensor_listener")){
			sensorListener = new TalrozoSensorEventListener(offerHandler);
			sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			Sensor sensor_accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			sensorManager.registerListener(sensorListener, sensor_accelerometer, SensorManager.SENSOR_DELAY_UI);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the original offers URL on every resume, dropping any page the user moved to. On
		// first start, the load in onCreate is followed straight away by this one.
		if(offersURL!=null&&webView!=null)
			webView.loadUrl(offersURL);
		if(talrozoCheckPage!=null)
			talrozoCheckPage.stop();
		showTips();
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if(talrozoCheckPage!=null)
			talrozoCheckPage.stop();
		if (sensorManager != null && sensorListener != null) {
			sensorManager.unregisterListener(sensorListener);
		}
		if(webView!=null){
			//将WebView清空，释放资源
			webView.clearCache(true);
			webView.destroyDrawingCache();
		    webView.destroy();
		}
	}

	/**
	 * 执行返回键操作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history; only when there is no earlier page does the
		// default handling run.
		if(keyCode== KeyEvent.KEYCODE_BACK&&webView.canGoBack()){
			webView.goBack();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	class TalrozoWebViewClient extends WebViewClient{

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.bringToFront();
			TalrozoLog.v("onPageStarted", url);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			progressBar.setVisibility(View.GONE);
			progressBar.bringToFront();
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			TalrozoLog.v("shouldOverrideUrlLoading", url);
			boolean jump = false;
			// "talrozo:return" must match exactly, while the other link kinds only need to appear
			// anywhere in the URL.
			if (url.equals("talrozo:return")) {
				finish();
				jump = true;
			}else if(url.contains("talrozo:open")){
				
				try {
					// For "talrozo:open:com.example.app" the split gives
					// ["talrozo","open","com.example.app"], so index 2 is the package. A URL with
					// fewer parts throws, the exception is caught, and the link is still consumed.
					String packageName= url.split(":")[2];
					boolean open = TalrozoUtil.openApp(TalrozoOffersActivity.this, packageName);
					if(!open){
						Toast.makeText(mActivity, "该应用不存在", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				jump = true;
			}else if(url.contains("?a=download&")){
				Map<String, String> map = TalrozoUtil.paramURL(url);
				TalrozoAdvs advs = new TalrozoAdvs();
				// If the data parameter is absent, data stays empty and new JSONObject("") throws
				// JSONException. That leaves the advs fields unset and downurl empty.
				String data = "";
				try {
					if (map.get("data") != null)
						data = URLDecoder.decode(map.get("data"),"utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String downurl = "";
				try {
					JSONObject json = new JSONObject(data);

					advs.setAid(json.optString("advid"));
					advs.setAppname(json.optString("advname"));
					advs.setPackageName(json.optString("package"));
					advs.setToken(json.optString("token"));
					advs.setComplete_require(json.optString("comrequire"));
					advs.setComplete_page(json.optString("compage"));					

					downurl = json.optString("download");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				try {
					// advid must parse as an integer; otherwise no download task starts, yet the
					// link is still consumed below.
					new TalrozoDownloadTask(TalrozoOffersActivity.this,Integer.parseInt(advs.getAid()),advs, talrozoCheckPage).execute(downurl);
				} catch (NumberFormatException e2) {
					e2.printStackTrace();
				}
				jump = true;
			}
			// Returning true stops the WebView from loading the intercepted URL itself.
			return (jump?jump:super.shouldOverrideUrlLoading(view, url));
		}
	}

	/**
	 * Queues a message to be toasted the next time this activity resumes; any error while adding
	 * is swallowed.
	 */
	protected static void addShowTips(String res){
		try {
			if(showTips==null)
				showTips = new ArrayList<String>();
			showTips.add(res);
		} catch (Throwable e) {

		}
	}
	private void showTips(){
		try {
			if(showTips!=null&&!showTips.isEmpty()){
				// Each message gets its own toast, then the list is emptied so none is shown
				// twice.
				for(int i=0;i<showTips.size();i++){
					Toast.makeText(this, showTips.get(i), Toast.LENGTH_SHORT).show();
				}
				showTips.clear();
			}
		} catch (Throwable e) {
		}
	}
}

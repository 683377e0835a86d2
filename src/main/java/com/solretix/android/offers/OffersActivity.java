/*
 * Hosts an offer wall whose home and item WebViews call callBack with a typed JSON payload, which
 * becomes Handler messages, ad reports, downloads or app launches. After a download completes, or
 * an installed offer is launched, the offer goes into pendingOffers and message 20009 is queued,
 * and checkInstallStatus uses the foreground package, top activity and elapsed seconds to decide
 * when reportInstalled sends the activation report. requestAd asks for pages, and onResult stores
 * a next-start offset per page type and may cache the next page in preferences. The static maps
 * outlive an instance and are cleared in onCreate and onResume.
 */
package com.solretix.android.offers;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

import com.solretix.android.util.AdActionType;
import com.solretix.android.util.StringUtils2;

public class OffersActivity extends Activity implements JsCameCall,
		DownloadListener2, ResultCallback, AdActionListener {

	private float density = 1.0F; // 屏幕密度
	/**
	 * Reset to 0 each time install polling stops or restarts here.
	 */
	static int pendingCheckCount;

	/**
	 * Set from the "data" of a "page" callback and passed back to the page script by forwardNoFun
	 * when no further page exists.
	 */
	static String pageKey;

	/**
	 * Returns the top activity of the most recent running task, taken by asking ActivityManager
	 * for a single task; checkInstallStatus compares its class name with an offer's tag and
	 * searches its string form for a launcher.
	 */
	protected static ComponentName getTopActivity(Context context) {
		return ((ActivityManager.RunningTaskInfo) ((ActivityManager) context
				.getSystemService("activity")).getRunningTasks(1).get(0)).topActivity;
	}

	RelativeLayout rootLayout; // 根页面布局
	boolean firstResume = true;
	/**
	 * Static: while true, the next non-foreground check launches the app; launchApp sets it false
	 * before starting the app, so later checks instead keep polling or stop once a launcher is on
	 * top.
	 */
	static boolean appLaunched = true;
	/** 启动时间 **/
	static HashMap<String, String> installStartTimes = new HashMap<String, String>();
	/** 等待积分下发的广告 key为包名 **/
	static HashMap<String, OfferInfo> pendingOffers = new HashMap<String, OfferInfo>();
	Handler handler = new MessageHandler(this);
	String lastDownloadedPackage; // 最后一次下载完成的包名
	String currentItemId; // 最后一次被请求的ID
	OfferInfo currentOffer; // 当前广告
	String currentPageType; // 页面类型
	String currentPageTag;
	boolean loading;

	String toastMessage;
	PageListener pageListener;

	static Dialog loadingDialog;
	private RelativeLayout dialogLayout;
	private RelativeLayout dialogInnerLayout;
	private ImageView loadingImage;
	private RotateAnimation spinAnimation;
	BigScreenWebView webView;
	BigScreenWebView itemWebView;
	FullScreenDialog offerDialog = null;
	/**
	 * Both -1 values are MATCH_PARENT; the loading dialog layout and the item web view share this
	 * object.
	 */
	private ViewGroup.LayoutParams fullParams = new ViewGroup.LayoutParams(-1,
			-1);
	/**
	 * Keyed by the "data2" value of "showids" callbacks so each key gives one SHOW report per
	 * onCreate; the stored value is the offer id.
	 */
	HashMap shownIds = new HashMap();
	
	int pageIndex = 1;
	/**
	 * Next-start offsets for the "first", "second" and "third" page types and for any other type;
	 * onResult writes the one matching currentPageType, requestAd reads it, and onCreate zeroes
	 * all of them.
	 */
	int defaultNextStart;
	int firstNextStart;
	int secondNextStart;
	int thirdNextStart;
	/**
	 * requestAd adds 1 when it serves cached JSON, which it does only at 0, and onResult adds 2
	 * when it caches a next page, only while the count is at most 1; for example 0 becomes 1 after
	 * a cache load, then 3 after one caching, after which neither branch runs again.
	 */
	int cachePageCount;
	String lastPageId;
	/**
	 * Once true, a "second" page with key "2" posts message 10 at once instead of installing a
	 * PageCallback.
	 */
	boolean cacheLoaded = false;
	String openFinishMessage = "";
	String cachedAdJson;

	@Override
	public void openPage(String pageTAG) {
	}

	@Override
	public void openUrl(String url) {
		// Hands the URL to whatever app handles ACTION_VIEW; any exception, for example when no
		// app handles it, is swallowed so the script call returns normally.
		try {
			
			Intent intent = new Intent();      
	        intent.setAction("android.intent.action.VIEW");    
	        Uri content_url = Uri.parse(url);   
	        intent.setData(content_url);   
	        startActivity(intent);
		} catch (Exception e) {
			
		}
	}

	@Override
	public void download(final String id) {
	}

	/**
	 * Expects pendingOffers to hold an entry for packageName; the entry is removed before the
	 * ACTIVATE report is sent, so a later check finds nothing left to report for that package.
	 */
	private void reportInstalled(final Context context, String packageName,
			Handler handler) {
		OfferInfo offer = (OfferInfo) pendingOffers.get(packageName);
		pendingOffers.remove(packageName);
		AdReporter.report(context, offer.getTitle(),
				AdActionType.ACTIVATE.getValue(), offer, handler, null,
				new InstallCallback(this));
	}

	@Override
	@JavascriptInterface
	public String getParm(String url) {
		return null;
	}

	/**
	 * getPackageInfo throws NameNotFoundException for an unknown package, leaving packageInfo null
	 * and the result false.
	 */
	protected static boolean isPackageInstalled(Context context, String packageName) {
		PackageInfo packageInfo = null;
		try {
			PackageManager packageManager = context
					.getPackageManager();
			System.out.println("install is : "+packageName);
			packageInfo = packageManager.getPackageInfo(packageName,
					0);
		} catch (PackageManager.NameNotFoundException e) {
			System.out.println("install is : "+"catch");
		}
		return packageInfo != null;
	}

	private boolean launchApp(Context context, String packageName) {
		boolean boolStartSuccessed = false;

		PackageManager pm = context.getPackageManager();
		// getLaunchIntentForPackage gives null for a package with no launcher activity; then false
		// is returned and appLaunched is left as it was.
		Intent i = pm.getLaunchIntentForPackage(packageName);
		if (i != null) {
			try {
				appLaunched = false;
				context.startActivity(i);
				boolStartSuccessed = true;
			} catch (Exception e) {

			}
		}
		return boolStartSuccessed;
	}

	/**
	 * 检查应用的安装与激活状态，未完成时2秒后再次检查
	 */
	final void checkInstallStatus(final Context context, String packageName) {
		// If the offer is not finished, 20009 is queued with a 2000 ms delay, matching the
		// two-second re-check described above; removeMessages cancels any such queued message when
		// activation is reported.
		String getForegroundPackage = AdUtils.getForegroundPackage(context);
		ComponentName topActivity = getTopActivity(context);

		// 说明当前打开的跟开启的是同一个应用
		if (getForegroundPackage.equals(packageName)) {
			// For summary "2" offers installState becomes "2" when the package is missing from the
			// installed list, or listed but the stored signature differs from the current one;
			// other offers set "1" when the package is missing from the downloaded list.
			if ("2".equals(currentOffer.getSummary())) {
				String installedApps = AdUtils
						.getInstalledApps(context, null);

				if (installedApps.indexOf(packageName) == -1) {
					installState = "2";
				}else if ((installedApps.indexOf(packageName) != -1)) {
					String sign = AdUtils.getSignature();
					String oldSign = AdUtils.getPref(context, "sign", "signDate");
					if (!sign.equals(oldSign)) {
						installState = "2";
					}
				}
			} else {
				String downloadedApps = AdUtils.getDownloadedApps(context, null);
				if (downloadedApps.indexOf(packageName) == -1) {
					installState = "1";
				}
			}

			System.out.println(topActivity.getPackageName()+" : "+packageName);
			// With a tag, activation is reported only once the top activity's class name equals
			// that tag; until then the check repeats every two seconds.
			if (StringUtils2.isNotEmpty(currentOffer.getTag())) {
				if (topActivity.getClassName().equals(
						currentOffer.getTag())) {
					reportInstalled(context, packageName, this.handler);
					this.handler.removeMessages(20009);
					pendingCheckCount = 0;
				} else {
					this.handler.sendEmptyMessageDelayed(20009, 2000L);
				}
			} else {
				// Without a tag, the first check stores the current time in seconds and activation
				// is reported once elapsed seconds reach the offer's rank; with a start of 1000
				// and a rank of 30, checks at 1000, 1002 and so on keep polling until 1030.
				long begin = System.currentTimeMillis() / 1000;
				if (!installStartTimes.containsKey(packageName))
					installStartTimes.put(packageName, ""
							+ System.currentTimeMillis() / 1000);
				String startTime = (String) installStartTimes.get(packageName);
				System.out.println("install..." + startTime);
				if (startTime != null) {
					int intTime = Integer.parseInt(startTime);
					System.out.println("begin..." + (begin - intTime));
					if (begin - intTime >= currentOffer.getRank()) {
						reportInstalled(context, packageName, this.handler);
						this.handler.removeMessages(20009);
						pendingCheckCount = 0;
					} else {
						this.handler.sendEmptyMessageDelayed(20009, 2000L);
					}
				}
			}

		} else {

			// The INSTALL report is skipped when the title occurs anywhere in the pending-apps
			// string; indexOf matches substrings, so a title contained in a longer entry also
			// counts as present.
			if (AdUtils.getPendingApps(context, null).indexOf(currentOffer.getTitle()) == -1)
				AdReporter.report(context, packageName,
						AdActionType.INSTALL.getValue(), currentOffer,
						handler, null, null);
			// appLaunched is set by downLoadCompleted and by an installed-app launch in callBack;
			// here the re-check is queued before launchApp clears the flag, so launching and
			// polling happen together.
			if (appLaunched) {
				// 首次启动时
				this.handler.sendEmptyMessageDelayed(20009, 2000L);
				launchApp(context, packageName);
			} else {
				// A top activity whose description contains "LAUNCHER" in any case is read as the
				// user leaving the app, so start times are dropped and polling stops.
				if (topActivity.toString().toUpperCase()
						.indexOf("LAUNCHER") != -1) {
					// 当homelauncher启动的时候
					installStartTimes.clear();
					pendingCheckCount = 0;
					this.handler.removeMessages(20009);
				} else {
					this.handler.sendEmptyMessageDelayed(20009, 2000L);
				}
			}

		}
	}

	@Override
	public void downLoadCompleted(String packageName, OfferInfo offerInfo) {
		System.out.println("dd");
		lastDownloadedPackage = packageName;
		handler.sendEmptyMessage(10006);
		pendingOffers.put(packageName, offerInfo);
		appLaunched = true;
		AdReporter.report(this, packageName,
				AdActionType.DOWNLOAD.getValue(), offerInfo,
				this.handler, "", null);
		handler.sendEmptyMessageDelayed(20009, 2000L);
	}

	@Override
	public void downLoadFalse() {
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content view is set; setContentView happens
		// later in initLayout or showNoNetworkView.
		requestWindowFeature(5);
		setProgressBarIndeterminateVisibility(true);
		this.loading = true;
		appContext = this;
		// SDK initialisation is tried only when a network is available, and any failure is
		// ignored.
		if(AdUtils.isNetworkAvailable(this)){
			try {
				SdkInitializer.init(this);
			} catch (Exception e) {
			}
		}
		requestWindowFeature(1);// 可以隐藏标题

		AdUtils.getUserId(this, "delete");
		// These maps are static, so entries from an earlier instance are cleared here.
		pendingOffers.clear();
		installStartTimes.clear();
		shownIds.clear();
		defaultNextStart = 0;
		firstNextStart = 0;
		secondNextStart = 0;
		thirdNextStart = 0;
		cachePageCount = 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			handler.sendEmptyMessage(10010);
		} catch (Exception e) {
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onRestart() {
		super.onRestart();
	}

	protected void onResume() {
		super.onResume();
		this.firstResume = true;
		// pendingOffers is emptied on every resume; if an offer is current, its polling state is
		// reset and message 20000 is posted.
		pendingOffers.clear();

		if (!AdUtils.isNetworkAvailable(this)) {
			showNoNetworkView();
		} else {
			// A non-null rootLayout means the layout is already built, so message 10000 is posted
			// and initLayout below does nothing.
			if (rootLayout != null) {
				this.handler.sendEmptyMessage(10000);
			}

			initLayout();
		}

		if (currentOffer != null) {
			installStartTimes.clear();
			pendingCheckCount = 0;
			this.handler.removeMessages(20009);
			this.handler.sendEmptyMessage(20000);
		}
	}

	/**
	 * Builds the views only once; density converts 40 dp to pixels, e.g. 80 px at density 2.0.
	 */
	private void initLayout() {
		if (rootLayout == null) {
			DisplayMetrics displayMetrics = getResources()
					.getDisplayMetrics();
			this.density = displayMetrics.density;
			this.rootLayout = new RelativeLayout(this);
			// Pivot type 1 with 0.5 rotates about the image's own centre; one turn takes 1500 ms
			// and -1 repeats without end.
			this.spinAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1,
					0.5F);
			this.spinAnimation.setDuration(1500L);
			this.spinAnimation.setInterpolator(new LinearInterpolator());
			this.spinAnimation.setRepeatCount(-1);

			RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
					-1, -1);
			rootLayout.setLayoutParams(rootParams);
			// 先把webview加进来
			
			rootLayout.addView(createHomeWebView());
			createItemWebView();
			RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
					(int) (40.0F * this.density), (int) (40.0F * this.density));
			centerParams.addRule(13);
			
			loadingImage = createLoadingImage();
			offerDialog = createLoadingDialog(this.loadingImage);
			//初始化loading框
			this.handler.sendEmptyMessage(10009);
			// createHomeWebView must already have run so webView and its layout params exist.
			RelativeLayout.LayoutParams webviewLayout = (RelativeLayout.LayoutParams) webView
					.getLayoutParams();
			webviewLayout.bottomMargin = ((int) (0.0F * this.density));
			setContentView(rootLayout);
		}
	}

	/**
	 * A 40 dp square centred over a transparent full-screen dialog that outside touches cannot
	 * cancel; key events go to BackKeyListener.
	 */
	private FullScreenDialog createLoadingDialog(View contentView) {
		int width = (int) (40.0F * this.density);
		int height = (int) (40.0F * this.density);
		RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
				width, height);
		centerParams.addRule(13);
		this.dialogLayout = new RelativeLayout(this);
		this.dialogLayout.setLayoutParams(this.fullParams);
		
		this.dialogLayout.addView(contentView, centerParams);
		this.dialogLayout.setBackgroundColor(0);

		this.dialogInnerLayout = new RelativeLayout(this);
		this.dialogInnerLayout.addView(this.dialogLayout);
		FullScreenDialog dialog = new FullScreenDialog(this,
				16973830);
		dialog.setContentLayout(this.dialogLayout);
		dialog.requestWindowFeature(1);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new BackKeyListener(this));
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(this.dialogInnerLayout);
		return dialog;
	}

	private ImageView createLoadingImage() {
		
		this.loadingImage = new ImageView(this);
		try {
			this.loadingImage.setBackgroundDrawable(loadAssetDrawable("solretix_loading.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return this.loadingImage;
	}

	private BitmapDrawable loadAssetDrawable(String fileName)
			throws IOException {
		// Loading images are read from the app's assets under this folder.
		String newParamString = "winads/offers/" + fileName;
		return new BitmapDrawable(BitmapFactory.decodeStream(getAssets().open(newParamString)));
	}

	/**
	 * 初始化内容主页的WebView
	 * 
	 * @return 返回实例化的webview
	 */
	private BigScreenWebView createHomeWebView() {
		this.webView = new BigScreenWebView(this,this,"");
		this.webView.setVisibility(0);
		BigScreenWebView homeWebView = this.webView;

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				-1, -1, 1.0F);
		homeWebView.setLayoutParams(layoutParams);
		
		// appContext must be set first, which onCreate does before initLayout can run.
		this.webView.loadUrl(ServerConfig.baseUrl +"swadrs/index.html"
				+ "?pkey=" + AdUtils.getPkey(appContext),
				null);
		return webView;
	}

	private BigScreenWebView createItemWebView() {
		// The item web view lives in itemDialog; showItemUrl later calls its showUrl script and
		// shows the dialog.
		this.itemWebView = new BigScreenWebView(this,this,"");
		this.itemWebView.setBackgroundColor(0);
		this.itemWebView.loadUrl(ServerConfig.baseUrl +"swadrs/item.html"
				+ "?pkey=" + AdUtils.getPkey(appContext));
		this.itemWebView.setLayoutParams(this.fullParams);

		this.itemDialogLayout = new RelativeLayout(this);
		this.itemDialogLayout.setLayoutParams(this.fullParams);
		this.itemDialogLayout.addView(this.itemWebView);
		this.itemDialogLayout.setBackgroundColor(0);
		this.itemDialogInnerLayout = new RelativeLayout(this);
		this.itemDialogInnerLayout.addView(this.itemDialogLayout);
		FullScreenDialog dialog = new FullScreenDialog(this,
				16973830);
		dialog.setContentLayout(this.itemDialogLayout);
		dialog.requestWindowFeature(1);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new ItemKeyListener(this));
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(this.itemDialogInnerLayout);
		this.itemDialog = dialog;
		return this.itemWebView;
	}

	final String getOffersDeviceId() {
		return AdUtils.getDeviceId(this);
	}

	/**
	 * Both methods need initLayout to have created offerDialog and loadingImage.
	 */
	final void hideLoading() {
		this.loadingImage.clearAnimation();
		this.offerDialog.dismiss();
	}

	final void showLoading() {
		// Acts only when the dialog is hidden; the loading flag then chooses a spinning image or a
		// hidden one, 8 being GONE.
		if (!this.offerDialog.isShowing()) {
			this.offerDialog.show();
			System.out.println("loading: " + this.loading);
			if (this.loading) {
				this.loadingImage.startAnimation(this.spinAnimation);
				this.loadingImage.setVisibility(0);
			} else {
				this.loadingImage.clearAnimation();
				this.loadingImage.setVisibility(8);
			}
		}
	}

	
	private void startCacheThread() {
		Thread thread = new CacheThread(this);
		thread.start();
	}
	
	
	/**
	 * Replaces the content view: the message is centred, the settings button sits bottom right and
	 * the back button bottom left.
	 */
	void showNoNetworkView(){
		RelativeLayout layout = new RelativeLayout(this);

		TextView messageView = new TextView(this);
		messageView.setText("亲~您的网络未连接！");
		RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(-2, -2);
		messageParams.addRule(13, -1);
		layout.addView(messageView, messageParams);

		Button setNetworkButton = new Button(this);
		setNetworkButton.setOnClickListener(new SettingsClickListener(this));
		setNetworkButton.setText("设置网络");
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(-2, -2);
		buttonParams.addRule(12, -1);
		buttonParams.addRule(11, -1);

		layout.addView(setNetworkButton, buttonParams);

		Button retButton = new Button(this);
		retButton.setOnClickListener(new ReloadClickListener2(this));
		retButton.setText("返回");
		buttonParams = new RelativeLayout.LayoutParams(-2, -2);
		buttonParams.addRule(12, -1);
		buttonParams.addRule(9, -1);

		layout.addView(retButton, buttonParams);

		setContentView(layout, new ViewGroup.LayoutParams(-1, -1));
	}

	static Context appContext;
	String installState = "0";
	FullScreenDialog itemDialog = null;
	private RelativeLayout itemDialogLayout;
	private RelativeLayout itemDialogInnerLayout;

	@Override
	@JavascriptInterface
	public void callBack(String json) {
		// Dispatches on "type"; most cases only post a Handler message, so the work runs later on
		// the handler's thread.
		String type = JsonParamParser.getJsonValue(json, "type");
		String data = JsonParamParser.getJsonValue(json, "data");
		if (type.equals("page")) {
			currentPageType = JsonParamParser.getJsonValue(json, "data3");
			currentPageTag = JsonParamParser.getJsonValue(json, "data4");
			pageKey = data;
			// message 10 is posted at once unless the key is "2", the type is "second" and no
			// cache has loaded; then a PageCallback is stored and onResult later calls its
			// onNextPage.
			if (!"2".equals(pageKey) || !"second".equals(currentPageType)) {
				handler.sendEmptyMessage(10);
			} else {				
				if (cacheLoaded) {
					handler.sendEmptyMessage(10);
				} else{
					this.setPageListener(new PageCallback(this));
				}
			}
		} else if (type.equals("pageItem")) {
			currentItemId = data;
			handler.sendEmptyMessage(10001);
		} else if (type.equals("download")) {
			currentOffer = JsonParamParser.parseOffer(data, this);
			
			// No CLICK report is sent for summary "2" offers.
			if (!"2".equals(currentOffer.getSummary())) {
				AdReporter.report(this, data,
						AdActionType.CLICK.getValue(), currentOffer, handler, "",
						null);
			}

			// For type 8 the title is used as a package name; if it has a launch intent the app
			// starts, and polling begins when the app is pending but not yet downloaded, or when
			// the summary is "2", since && binds tighter than ||.
			if (currentOffer.getOfferType() == 8) {// sdk app下载
				PackageManager packageManager = getPackageManager();
				Intent launchIntent = packageManager
						.getLaunchIntentForPackage(currentOffer.getTitle());
				boolean bool = false;
				if (launchIntent != null) {
					try {
						appLaunched = true;
						startActivity(launchIntent);
						installState = "0";

						String totalInstall = AdUtils.getDownloadedApps(
								appContext, null);
						String pendingApps = AdUtils.getPendingApps(
								appContext, null);

						if (totalInstall.indexOf(currentOffer.getTitle()) == -1
								&& pendingApps.indexOf(currentOffer.getTitle()) != -1
								|| "2".equals(currentOffer.getSummary())) {
							installStartTimes.clear();
							pendingOffers.put(currentOffer.getTitle(),
									currentOffer);

							handler.sendEmptyMessageDelayed(20009, 2000L);
						}
						bool = true;
					} catch (Exception e) {
					}
				}
				// Without a launch, a DownloadTask starts unless one for the same id is running,
				// in which case a toast names the click URL.
				if (!bool) {
					if (!DownloadTask.isRunning(currentOffer.getId())) {
						DownloadTask downloadTask = new DownloadTask(this,
								currentOffer);
						downloadTask.setListener(this);
						downloadTask.execute(new String[] { currentOffer
								.getDownloadUrl() });
					} else {
						toastMessage = String.format("%s正在下载中...",
								currentOffer.getClickUrl());
						handler.sendEmptyMessage(10005);
					}
				}
			} else if (currentOffer.getOfferType() == 1) {
				handler.sendEmptyMessage(10004);
			} else if (currentOffer.getOfferType() == 7) {
				handler.sendEmptyMessage(7);
			}
		} else if (type.equals("closed")) {
			handler.sendEmptyMessage(10010);
		} else if (type.equals("loadingstart")) {
			// "0" hides the spinner and any other value shows it.
			if ("0".equals(data))
				this.loading = false;
			else
				this.loading = true;
			handler.sendEmptyMessage(10009);
		} else if (type.equals("loadingfinsh")) {
			handler.sendEmptyMessage(10002);
		} else if (type.equals("closedItem")) {
			handler.sendEmptyMessage(10003);
		} else if (type.equals("showids")) {
			// A SHOW report is sent only for a "data2" key not yet seen.
			if (!shownIds.containsKey(JsonParamParser.getJsonValue(json, "data2"))) {
				System.out.println("submitshow: ");
				OfferInfo offer=new OfferInfo();
				offer.setId(data);
				AdReporter.report(this, "",
						AdActionType.SHOW.getValue(), offer, handler, "",
						null);
				shownIds.put(JsonParamParser.getJsonValue(json, "data2"), data);
			}
		} else if(type.equals("getpn")){
			handler.sendEmptyMessage(10008);
		}else if (type.equals("toast")) {
			toastMessage = data;
			handler.sendEmptyMessage(10005);
		}
	
	}

	@Override
	@JavascriptInterface
	public void alert(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void openFinish(boolean success, String errMsg) {
		this.openFinishMessage = errMsg;
	}

	void setPageListener(PageListener listener) {
		this.pageListener = listener;
	}

	void showItemUrl(String url) {
		// The url is placed inside a single-quoted script string.
		this.itemWebView.loadUrl("javascript:showUrl('" + url + "')");
		this.itemDialog.show();
	}

	@Override
	public void onResult(String nextPageId, boolean finishedCurrentPage,
			int nextPageStartValue, String status, String show,
			boolean starShow) {
		// A status other than "right" goes to the handler as message 10007 with the status under
		// "error".
		if (!"right".equals(status)) {
			Bundle errorBundle = new Bundle();
			errorBundle.putString("error", status);
			Message errorMessage = new Message();
			errorMessage.setData(errorBundle);
			errorMessage.what = 10007;
			handler.sendMessage(errorMessage);
		} else {
			if ("first".equals(currentPageType)) {
				this.firstNextStart = nextPageStartValue;
			} else if ("second".equals(currentPageType)) {
				this.secondNextStart = nextPageStartValue;
			} else if ("third".equals(currentPageType)) {
				this.thirdNextStart = nextPageStartValue;
			} else
				this.defaultNextStart = nextPageStartValue;
			// -1 means no next page; if starShow is set the page script's forwardNoFun gets
			// pageKey and show.
			if(nextPageStartValue == -1){
				if(starShow){
					this.webView.loadUrl("javascript:forwardNoFun('" + pageKey + "','"
							+ show + "')");
				}
			}
			System.out.println("nextPageStartValue: " + nextPageStartValue);
			this.lastPageId = nextPageId;
			System.out.println("starShow: " + starShow);
			if ((StringUtils2.isNotEmpty(nextPageId)) && (starShow)) {
				handler.sendEmptyMessage(10000);
			}
			System.out.println("keep: " + cachePageCount);
			// Caches the next page id under offerscache/adjson only for "second" pages while the
			// count is at most 1, then notifies the page listener.
			if ((StringUtils2.isNotEmpty(nextPageId)) && (cachePageCount <= 1)
					&& "second".equals(currentPageType)) {
				System.out.println("cache: " + cachePageCount);
				cachePageCount += 2;
				AdUtils.setPref(appContext, "offerscache", "adjson",
						nextPageId);
				if (this.pageListener != null)
					this.pageListener.onNextPage(nextPageStartValue);
				cacheLoaded = true;
			}
		}
	}

	/**
	 * Picks the offset stored for currentPageType, then may serve the cached page before asking
	 * the server.
	 */
	void requestAd() {
		int startVal;

		if ("first".equals(currentPageType))
			startVal = this.firstNextStart;
		else if ("second".equals(currentPageType))
			startVal = this.secondNextStart;
		else if ("third".equals(currentPageType))
			startVal = this.thirdNextStart;
		else
			startVal = this.defaultNextStart;

		this.cachedAdJson = AdUtils.getPref(this, "offerscache",
				"adjson");
		boolean req = true;

		boolean isAlwaysCache = AdUtils.getPrefBoolean(this, "webCache",
				"isCacheFirst");
		System.out.println("req: " + startVal + "cachepage: " + cachePageCount
				+ ": " + currentPageType + " :" + isAlwaysCache);
		// Cached JSON is used only when present, the cache-first preference is set, nothing was
		// served yet and the type is "second"; the request task still runs, with req false.
		if ((StringUtils2.isNotEmpty(cachedAdJson)) && (isAlwaysCache)
				&& (cachePageCount == 0) && "second".equals(currentPageType)) {
			System.out.println("recache: " + cachePageCount);
			cachePageCount += 1;
			startCacheThread();
			req = false;
		}

		String url = ServerConfig.baseUrl + "adreq/a/r/swh5.action";
		AdConfigTask adTask = new AdConfigTask(this, null,
				url, startVal, currentPageType, currentPageTag, req);
		if (adTask != null) {
			adTask.setListener(this);
			adTask.execute(new String[0]);
		}
	}

	void loadAdData(String adJson) {
		try {
			// Empty JSON does nothing; otherwise the ad JSON and user id are URL-encoded into
			// getad, then the allScore, visibale and unit config values go to rigthjf as a JSON
			// object with keys c, ret and unit.
			if (StringUtils2.isNotEmpty(adJson)) {
				String time = URLEncoder.encode(adJson, "UTF-8");
				this.webView.setVisibility(0);
				this.webView.loadUrl("javascript:" + "getad" + "('"
						+ time + "','"
						+ URLEncoder.encode(AdUtils.getUserId(this, null), "UTF-8")
						+ "')");
				
				String allScore = AdUtils.getConfigValue(this, "allScore");
				String visibale = AdUtils.getConfigValue(this, "visibale");
				String unit = AdUtils.getConfigValue(this, "unit");
				
				HashMap jsRightScore = new HashMap();
				jsRightScore.clear();
				jsRightScore.put("c", allScore);
				jsRightScore.put("ret", visibale);
				jsRightScore.put("unit", unit);
				
				JSONObject jsonObject = new JSONObject(jsRightScore);
				
				this.webView.loadUrl("javascript:"
						+ "rigthjf"
						+ "('"
						+URLEncoder.encode(jsonObject.toString(), "UTF-8")+"')");

			}
		} catch (UnsupportedEncodingException e) {
		}
	}
}

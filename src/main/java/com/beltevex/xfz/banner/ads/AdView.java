package com.beltevex.xfz.banner.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.beltevex.xfz.banner.codec.DeviceUtils;
import com.beltevex.xfz.banner.codec.GzipCodec;
import com.beltevex.xfz.banner.parameter.AdType;
import com.beltevex.xfz.banner.parameter.ParamType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 横幅广告View，放在宿主布局中（发布者id：manifest的meta-data PUBLISHER_ID_BANNER）。
 * 向广告服务器取广告列表存入banner.db，随机显示一条（AdView2），按广告的轮换间隔换下一条；
 * 点击时按点击效果打开浏览器、下载、图片、视频或邮件，并上报展示和点击。
 * 请求与应答：DES加密（AdRequestBuilder.primaryKey），应答另经gzip压缩。
 */
public class AdView extends RelativeLayout {
	static boolean useFadeAnimation = false;
	static Context appContext;
	View oldContainer;
	View adContainer;
	AdInfo currentAd;
	AdInfo clickedAd;
	boolean adLoading;
	Handler handler;
	byte[] imageData;
	Context context;
	private Timer refreshTimer;
	private long listTime;

	public AdView(Context context) {
		this(context, null);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		appContext = context.getApplicationContext();
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				handleAdMessage(msg);
			}
		};
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		requestAd();
	}

	@Override
	protected void onDetachedFromWindow() {
		setRefreshTimer(false, 0, 0);
		super.onDetachedFromWindow();
	}

	/** 在后台线程中取下一条广告 */
	void requestAd() {
		if (adLoading) {
			return;
		}
		adLoading = true;
		new Thread() {
			@Override
			public void run() {
				loadAd();
			}
		}.start();
	}

	private void loadAd() {
		String status = "";
		int checkMinutes = context.getSharedPreferences("winadparams", Context.MODE_PRIVATE).getInt("synchecktime", 60);
		if (System.currentTimeMillis() - listTime > checkMinutes * 60000L) {
			try {
				String reply = post("banner", AdRequestBuilder.buildBannerRequest(context));
				status = AdResponseParser.parseStatusAndSwitch(context, reply);
				if (AdResponseParser.parseAdList(context, reply) != null) {
					listTime = System.currentTimeMillis();
				}
			} catch (Exception e) {
				Log.e("solreTix", "Could not fetch the banner list.", e);
			}
		}
		// 随机取一条与当前不同的广告
		AdInfo ad = BannerDao.queryRandomExcluding(context,
				currentAd == null ? new Object[0] : new Object[] { currentAd.id });
		if (ad == null) {
			adLoading = false;
			return;
		}
		ad.statusCode = status;
		AdView2 adView2 = new AdView2(ad, context, handler, handler);
		adView2.setBackgroundColor(ad.color);
		adView2.setOverlayAlpha(ad.alpha);
		currentAd = ad;
		oldContainer = adContainer;
		adContainer = adView2;
		post(new AdContainerPlacer(new AdViewHolder(this), 0));
	}

	/** 轮换计时器，单位秒 */
	void setRefreshTimer(boolean on, int delay, int period) {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (on) {
			refreshTimer = new Timer();
			refreshTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(2);
				}
			}, delay * 1000L, period * 1000L);
		}
	}

	private void handleAdMessage(Message msg) {
		switch (msg.what) {
		case 0:// 点击：AdView2.sendAdInfo
			AdInfo ad = (AdInfo) msg.getData().getSerializable("adInfo");
			if (ad != null) {
				onAdClick(ad);
			}
			break;
		case 2:// 轮换
			requestAd();
			break;
		case 3:// 图片已下载：ImageDownloadThread
			showPicture(msg.getData().getByteArray("lookImage"), msg.getData().getString("picUrl"));
			break;
		case 15:// 文字广告已显示
			if (adContainer instanceof AdView2 && currentAd != null) {
				((AdView2) adContainer).setTitleColor(currentAd.titleColor);
				((AdView2) adContainer).setSubtitleColor(currentAd.textColor);
			}
			break;
		default:
			break;
		}
	}

	private void onAdClick(AdInfo ad) {
		clickedAd = ad;
		new StatsSubmitThread(new AdViewRef(this)).start();
		String content = ad.clickEffectContent;
		String effect = ad.clickEffectTypeId;
		if ("1".equals(effect)) {
			showBrowser(content);
		} else if ("2".equals(effect)) {
			if (!DownloadTask.isDownloading(ad.id)) {
				new DownloadTask(context, ad.id, content, ad.styleTitle).execute(new String[] { content });
			}
		} else if ("3".equals(effect)) {
			new ImageDownloadThread(new AdViewRef(this), content).start();
		} else if ("4".equals(effect)) {
			showVideo(content);
		} else if ("5".equals(effect)) {
			EmailSender.sendEmail(context, content);
		}
	}

	/** 内置浏览器：网页 + 工具条，放在对话框中 */
	private void showBrowser(String url) {
		BannerToolbar toolbar = new BannerToolbar((Activity) context, handler, url);
		toolbar.webView = new AdWebView(context, toolbar.listener);
		toolbar.root = new RelativeLayout(context);
		int barHeight = (int) (40.0F * toolbar.density);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
		lp.bottomMargin = barHeight;
		toolbar.root.addView(toolbar.webView, lp);
		lp = new RelativeLayout.LayoutParams(barHeight, barHeight);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		toolbar.root.addView(toolbar.loadingView, lp);
		lp = new RelativeLayout.LayoutParams(-1, barHeight);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		toolbar.root.addView(toolbar.toolbarView, lp);
		toolbar.toolbarView.startAnimation(toolbar.slideAnimation);
		toolbar.dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		toolbar.dialog.setContentView(toolbar.root);
		toolbar.dialog.setOnDismissListener(new StopLoadingListener(toolbar));
		toolbar.dialog.show();
		toolbar.webView.loadUrl(url);
	}

	/** 图片预览对话框 */
	private void showPicture(byte[] data, String picUrl) {
		if (data == null || picUrl == null) {
			return;
		}
		if (picUrl.toLowerCase().trim().endsWith("gif")) {
			AdDialogHolder.bitmap = null;
			AdDialogHolder.content = ViewFactory.createGifView(context, data);
		} else {
			AdDialogHolder.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			AdDialogHolder.content = ViewFactory.createImageView(context, AdDialogHolder.bitmap);
		}
		if (AdDialogHolder.content == null) {
			return;
		}
		AdDialogHolder.content.setOnClickListener(new CloseClickListener());
		AdDialogHolder.dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		AdDialogHolder.dialog.setContentView(AdDialogHolder.content);
		AdDialogHolder.dialog.setOnDismissListener(new DialogDismissListener(picUrl));
		AdDialogHolder.dialog.show();
	}

	/** 视频弹出窗口：AdPopupView放在悬浮窗中，WindowMessageHandler负责加入和移除 */
	private void showVideo(String url) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Window window = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar).getWindow();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(-1, -1,
				WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		WindowMessageHandler windowHandler = new WindowMessageHandler(windowManager, window, lp);
		AdPopupView popup = new AdPopupView(context, windowHandler, -1);
		window.setContentView(popup);
		popup.layoutViews();
		windowHandler.post(new VideoPlaybackStarter(popup, url));
	}

	/** 上报展示或点击：ids为广告id（展示为"id#时间,..."），type为ParamType的值 */
	static void submitStats(Context context, String ids, String type) {
		try {
			post("stats", AdRequestBuilder.buildTrackingRequest(context, ids,
					String.valueOf(AdType.BANNER.getValue()), type, ""));
			if (ParamType.SHOW.getValue().equals(type)) {
				BannerDao.clearShowRecords(context);
			}
		} catch (Exception e) {
			Log.e("solreTix", "Could not submit the banner stats.", e);
		}
	}

	static void access$3100(Context context, String ids, String type) {
		submitStats(context, ids, type);
	}

	/** 新广告已显示 */
	static void access$4600() {
		DeviceUtils.saveStringPref(appContext, "winadparams", "newad", "1");
	}

	/** 放置结束：记录展示，到上报周期时上报展示记录 */
	static void access$5400(AdView adView) {
		adView.adLoading = false;
		if (adView.currentAd == null || adView.adContainer == null || adView.adContainer.getParent() != adView) {
			return;
		}
		Context context = adView.context;
		BannerDao.insertShowRecord(context, adView.currentAd.id, adView.currentAd.randomCode,
				String.valueOf(System.currentTimeMillis()));
		int upMinutes = context.getSharedPreferences("winadparams", Context.MODE_PRIVATE).getInt("synuptime", 60);
		if (System.currentTimeMillis() - DeviceUtils.getCachedLong(context, "submitData", "submitTime") > upMinutes * 60000L) {
			new DataSubmitThread(new AdViewHolder(adView), context, BannerDao.loadShowRecords(context),
					new StringBuffer()).start();
		}
	}

	/** POST到广告服务器，应答经gzip解压、DES解密 */
	private static String post(String path, byte[] body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(AdsConstants.AD_SERVER_URL + path).openConnection();
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/octet-stream");
		OutputStream out = connection.getOutputStream();
		out.write(body);
		out.close();
		if (connection.getResponseCode() != 200) {
			throw new IOException("HTTP " + connection.getResponseCode());
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1; ) {
			reply.write(buffer, 0, n);
		}
		in.close();
		return DesCipher.decrypt(GzipCodec.decompress(reply.toByteArray()), AdRequestBuilder.primaryKey);
	}
}

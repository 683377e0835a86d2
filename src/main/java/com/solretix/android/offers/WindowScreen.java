package com.solretix.android.offers;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.solretix.android.util.AdActionType;
import com.solretix.android.util.StringUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class WindowScreen implements JsCameCall, DownloadListener2, AdWindowCallback, AdActionListener {
   private RelativeLayout webContainer;
   private RelativeLayout outerLayout;
   Handler handler;
   private final String requestPath;
   private final String pagePath;
   private ViewGroup.LayoutParams matchParentParams;
   static final String baseUrl;
   static Context appContext;
   static BigScreenWebView webView;
   static WindowScreen instance;
   static Dialog currentDialog;
   static AdBigScreenListener listener;
   String adContent;
   OfferInfo currentOffer;
   static HashMap pendingOffers;
   static int timeoutCount;
   static FullScreenDialog bigDialog;
   static boolean adLoaded;
   static boolean pageLoaded;
   static int filterRetryCount;
   String downloadedPackage;
   String responseCode;
   static int installWaitCount;

   public WindowScreen() {
      this.requestPath = "adreq/a/r/swh5big.action";
      this.pagePath = "swadrs/big.html?pkey=";
      this.handler = new ScreenHandler(this);
      this.outerLayout = null;
      this.webContainer = null;
      this.matchParentParams = new ViewGroup.LayoutParams(-1, -1);
   }

   private void requestAd(Context context) {
      adLoaded = false;
      pageLoaded = false;
      installWaitCount = 0;
      timeoutCount = 0;
      AdRequestTask task = new AdRequestTask(context, null, baseUrl + "adreq/a/r/swh5big.action", 0, "", listener);
      if(task != null) {
         task.setListener(this);
         task.execute(new String[0]);
      }

   }

   protected static boolean isPackageInstalled(Context context, String packageName) {
      boolean installed = false;
      PackageInfo info = null;

      try {
         info = context.getPackageManager().getPackageInfo(packageName, 0);
      } catch (PackageManager.NameNotFoundException e) {
         ;
      }

      if(info != null) {
         installed = true;
      }

      return installed;
   }

   protected static boolean isProcessRunning(Context context, String processName) {
      for(ActivityManager.RunningAppProcessInfo info : ((ActivityManager)context.getSystemService("activity")).getRunningAppProcesses()) {
         if(info.processName.equals(processName)) {
            return true;
         }
      }

      return false;
   }

   final boolean launchApp(Context context, String packageName) {
      boolean launched = false;
      Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
      if(launchIntent != null) {
         try {
            context.startActivity(launchIntent);
            launched = true;
         } catch (Exception e) {
            ;
         }
      }

      return launched;
   }

   final void activateOffer(Context context, String packageName) {
      OfferInfo offer = (OfferInfo)pendingOffers.get(packageName);
      pendingOffers.remove(packageName);
      AdReporter.report(context, packageName, AdActionType.ACTIVATE.getValue(), offer, this.handler, "bigScreen", null);
   }

   final String getPackageList() {
      return AdUtils.getPackageNames(appContext);
   }

   private BigScreenWebView createBigScreenView() {
      webView = new BigScreenWebView(appContext, this, "bigScreen");
      webView.setBackgroundColor(0);
      webView.loadUrl(baseUrl + "swadrs/big.html?pkey=" + AdUtils.getPublisherKey(appContext));
      webView.setLayoutParams(this.matchParentParams);
      this.webContainer = new RelativeLayout(appContext);
      this.webContainer.setLayoutParams(this.matchParentParams);
      this.webContainer.addView(webView);
      this.webContainer.setBackgroundColor(0);
      this.outerLayout = new RelativeLayout(appContext);
      this.outerLayout.addView(this.webContainer);
      bigDialog = new FullScreenDialog(appContext, android.R.style.Theme_NoTitleBar);
      bigDialog.setContentLayout(this.webContainer);
      bigDialog.requestWindowFeature(1);
      bigDialog.setCanceledOnTouchOutside(false);
      bigDialog.setOnKeyListener(new DialogKeyListener(this));
      bigDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      bigDialog.setContentView(this.outerLayout);
      return webView;
   }

   public static void initWindowScreen(Context context) {
      filterRetryCount = 0;
      appContext = context;
      if(AdUtils.isAvailable(context)) {
         try {
            SdkInitializer.init(context);
         } catch (Exception e) {
            ;
         }

         instance = null;
         instance = new WindowScreen();
         webView = instance.createBigScreenView();
         instance.requestAd(context);
      } else if(listener != null) {
         listener.onFailedToReceiveAdBigScreen("000000");
      }

   }

   public static void setAdBigScreenListener(AdBigScreenListener adListener) {
      listener = adListener;
   }

   public static void showWindowScreen(Context context) {
      instance.handler.sendEmptyMessage(10000);
   }

   void showAd(String content) {
      try {
         if(StringUtils2.isNotEmpty(content)) {
            String encoded = URLEncoder.encode(content, "UTF-8");
            webView.setVisibility(0);
            webView.loadUrl("javascript:bigshow(\'" + encoded + "\')");
            if(bigDialog != null && !bigDialog.isShowing()) {
               bigDialog.show();
            }
         }
      } catch (UnsupportedEncodingException e) {
         ;
      }

   }

   @Override
   public void alert(String message) {
   }

   public void back() {
   }

   @Override
   @JavascriptInterface
   public void callBack(String json) {
      String type = JsonParamParser.getValue(json, "type");
      String data = JsonParamParser.getValue(json, "data");
      if(type.equals("download")) {
         this.currentOffer = JsonParamParser.parseOffer(data, appContext);
         if(!"2".equals(this.currentOffer.getSummary())) {
            AdReporter.report(appContext, data, AdActionType.CLICK.getValue(), this.currentOffer, this.handler, "bigScreen", null);
         }

         if(this.currentOffer.getOfferType() == 8) {
            Intent launchIntent = appContext.getPackageManager().getLaunchIntentForPackage(this.currentOffer.getTitle());
            boolean launched = false;
            if(launchIntent != null) {
               try {
                  appContext.startActivity(launchIntent);
                  if("2".equals(this.currentOffer.getSummary())) {
                     AdReporter.report(appContext, data, AdActionType.ACTIVATE.getValue(), this.currentOffer, this.handler, "bigScreen", null);
                  }

                  launched = true;
               } catch (Exception e) {
                  ;
               }
            }

            if(!launched) {
               if(!DownloadTask.isRunning(this.currentOffer.getId())) {
                  DownloadTask task = new DownloadTask(appContext, this.currentOffer);
                  task.setListener(this);
                  task.execute(new String[]{this.currentOffer.getDownloadUrl()});
               } else {
                  this.handler.sendEmptyMessage(10005);
               }
            }
         } else if(this.currentOffer.getOfferType() == 1) {
            this.handler.sendEmptyMessage(10004);
         } else if(this.currentOffer.getOfferType() == 7) {
            this.handler.sendEmptyMessage(7);
         }
      } else if(type.equals("closedItem")) {
         this.handler.sendEmptyMessage(10003);
      } else if(type.equals("showids")) {
         OfferInfo shownOffer = new OfferInfo();
         shownOffer.setId(data);
         shownOffer.setSummary("3");
         AdReporter.report(appContext, "", AdActionType.SHOW.getValue(), shownOffer, this.handler, "bigScreen", null);
      } else if(type.equals("getpn")) {
         this.handler.sendEmptyMessage(10008);
      } else if(type.equals("showBigScreen")) {
         this.handler.sendEmptyMessage(10000);
      } else if(type.equals("loadfinish")) {
         pageLoaded = true;
      }

   }

   public void click(int position) {
   }

   public void close() {
   }

   @Override
   public void downLoadCompleted(String packageName, OfferInfo offer) {
      this.downloadedPackage = packageName;
      this.handler.sendEmptyMessage(10006);
      pendingOffers.put(packageName, offer);
      AdReporter.report(appContext, packageName, AdActionType.DOWNLOAD.getValue(), offer, this.handler, "bigScreen", null);
      this.handler.sendEmptyMessageDelayed(10009, 2000L);
   }

   @Override
   public void downLoadFalse() {
   }

   @Override
   public void download(String url) {
   }

   @Override
   public String getParm(String name) {
      return null;
   }

   public String getVersion() {
      return null;
   }

   public void hiden() {
   }

   public void install() {
   }

   @Override
   public void onResponseFinished(String content, String code) {
      this.responseCode = code;
      if("filterPn".equals(code) && filterRetryCount < 3) {
         ++filterRetryCount;
         this.requestAd(appContext);
      } else {
         this.adContent = content;
         if(StringUtils2.isNotEmpty(content)) {
            filterRetryCount = 0;
            adLoaded = true;
            if(listener != null && "100000".equals(code)) {
               this.handler.sendEmptyMessageDelayed(2001, 1000L);
            } else if(listener != null) {
               listener.onFailedToReceiveAdBigScreen(code);
            }
         } else if(listener != null) {
            listener.onFailedToReceiveAdBigScreen(code);
         }
      }

   }

   @Override
   public void openFinish(boolean success, String url) {
   }

   @Override
   public void openPage(String url) {
   }

   @Override
   public void openUrl(String url) {
   }

   static {
      baseUrl = ServerConfig.SERVER_URL;
      pendingOffers = new HashMap();
      bigDialog = null;
      adLoaded = false;
      pageLoaded = false;
      filterRetryCount = 0;
   }
}

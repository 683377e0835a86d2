package com.solretix.android.offers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.solretix.android.offers.webView.OverlayHelper;
import com.solretix.android.util.AdActionType;

class ScreenHandler extends Handler {
   final WindowScreen screen;

   ScreenHandler(WindowScreen screen) {
      this.screen = screen;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 5:
         WindowScreen.currentDialog.dismiss();
         break;
      case 7:
         OverlayHelper.showIfPermitted(WindowScreen.appContext, this.screen.currentOffer.getDownloadUrl());
         break;
      case 2001:
         System.out.println("adweb: " + WindowScreen.pageLoaded);
         if(WindowScreen.pageLoaded) {
            this.screen.handler.removeMessages(2001);
            if(WindowScreen.listener != null) {
               WindowScreen.listener.onReceiveAdBigScreen();
            }
         } else {
            WindowScreen.timeoutCount++;
            if(WindowScreen.timeoutCount > 30) {
               if(WindowScreen.listener != null) {
                  WindowScreen.listener.onFailedToReceiveAdBigScreen("timeout");
               }

               this.screen.handler.removeMessages(2001);
            } else {
               this.screen.handler.sendEmptyMessageDelayed(2001, 1000L);
            }
         }
         break;
      case 10000:
         if(WindowScreen.adLoaded && WindowScreen.pageLoaded) {
            this.screen.showAd(this.screen.adContent);
         }
         break;
      case 10003:
         if(WindowScreen.bigDialog != null && WindowScreen.bigDialog.isShowing()) {
            if(WindowScreen.listener != null) {
               WindowScreen.listener.closedBigScreen();
            }

            WindowScreen.bigDialog.dismiss();
         }
         break;
      case 10004:
         try {
            OffersDialogBuilder builder = new OffersDialogBuilder((Activity)WindowScreen.appContext, this.screen.handler, this.screen.currentOffer);
            WindowScreen.currentDialog = builder.buildDialog();
            WindowScreen.currentDialog.show();
            builder.loadUrl(this.screen.currentOffer.getDownloadUrl());
         } catch (Exception e) {
            Intent intent = new Intent();
            intent.addFlags(268435456);
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(this.screen.currentOffer.getDownloadUrl()));
            WindowScreen.appContext.startActivity(intent);
         }
         break;
      case 10008:
         try {
            WindowScreen.webView.loadUrl("javascript:notifyAllPN(\'" + URLEncoder.encode(this.screen.getPackageList(), "UTF-8") + "\')");
         } catch (UnsupportedEncodingException e) {
            ;
         }
         break;
      case 10009:
         String packageName = this.screen.currentOffer.getTitle();
         if(WindowScreen.isPackageInstalled(WindowScreen.appContext, packageName) && WindowScreen.pendingOffers.containsKey(packageName)) {
            if(WindowScreen.isProcessRunning(WindowScreen.appContext, packageName)) {
               this.screen.handler.removeMessages(10009);
               this.screen.activateOffer(WindowScreen.appContext, packageName);
               WindowScreen.installWaitCount = 0;
            } else {
               AdReporter.report(WindowScreen.appContext, packageName, AdActionType.INSTALL.getValue(), this.screen.currentOffer, this.screen.handler, "bigScreen", null);
               if(this.screen.launchApp(WindowScreen.appContext, packageName)) {
                  this.screen.handler.sendEmptyMessageDelayed(10009, 2000L);
               } else {
                  WindowScreen.pendingOffers.remove(packageName);
                  this.screen.handler.removeMessages(10009);
               }
            }
         } else {
            WindowScreen.installWaitCount++;
            if(WindowScreen.installWaitCount > 120) {
               if(WindowScreen.pendingOffers.containsKey(packageName)) {
                  WindowScreen.pendingOffers.remove(packageName);
               }

               this.screen.handler.removeMessages(10009);
            } else {
               this.screen.handler.sendEmptyMessageDelayed(10009, 2000L);
            }
         }
         break;
	      default:
	          break;
      }

   }
}

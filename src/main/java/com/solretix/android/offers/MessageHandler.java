package com.solretix.android.offers;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.solretix.android.offers.webView.OverlayHelper;

/**
 * 积分墙页面的消息处理（与ScreenHandler相同的消息号）
 */
class MessageHandler extends Handler {
	final OffersActivity activity;
	Dialog offerDialog;

	MessageHandler(OffersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		OffersActivity a = this.activity;
		switch (message.what) {
		case 5:
			if (offerDialog != null) {
				offerDialog.dismiss();
			}
			break;
		case 7:
			OverlayHelper.showIfPermitted(a, a.currentOffer.getDownloadUrl());
			break;
		case 10:
			a.requestAd();
			break;
		case 10000:
			a.loadAdData(a.lastPageId);
			break;
		case 10001:
			a.showItemUrl(a.currentItemId);
			break;
		case 10002:
			a.hideLoading();
			break;
		case 10003:
			a.itemDialog.dismiss();
			break;
		case 10004:
			try {
				OffersDialogBuilder builder = new OffersDialogBuilder(a, this, a.currentOffer);
				offerDialog = builder.buildDialog();
				offerDialog.show();
				builder.loadUrl(a.currentOffer.getDownloadUrl());
			} catch (Exception e) {
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(a.currentOffer.getDownloadUrl()));
				intent.addFlags(268435456);
				a.startActivity(intent);
			}
			break;
		case 10005:
			Toast.makeText(a, a.toastMessage, Toast.LENGTH_SHORT).show();
			break;
		case 10007:
			Toast.makeText(a, message.getData().getString("error"), Toast.LENGTH_SHORT).show();
			break;
		case 10008:
			try {
				a.webView.loadUrl("javascript:notifyAllPN('"
						+ URLEncoder.encode(AdUtils.getPackageNames(a), "UTF-8") + "')");
			} catch (UnsupportedEncodingException e) {
			}
			break;
		case 10009:
			a.showLoading();
			break;
		case 10010:
			a.finish();
			break;
		case 20000:
			// 从安装或应用返回：已装好的应用等待激活
			if (a.currentOffer.getOfferType() == 8
					&& OffersActivity.isPackageInstalled(a, a.currentOffer.getTitle())) {
				OffersActivity.pendingOffers.put(a.currentOffer.getTitle(), a.currentOffer);
				sendEmptyMessage(20009);
			}
			break;
		case 20009:
			String packageName = a.currentOffer.getTitle();
			if (OffersActivity.pendingOffers.containsKey(packageName) && OffersActivity.pendingCheckCount++ < 120) {
				if (OffersActivity.isPackageInstalled(a, packageName))
					a.checkInstallStatus(a, packageName);
				else
					sendEmptyMessageDelayed(20009, 2000L);
			} else {
				removeMessages(20009);
				OffersActivity.pendingCheckCount = 0;
			}
			break;
		default:
			break;
		}
	}
}

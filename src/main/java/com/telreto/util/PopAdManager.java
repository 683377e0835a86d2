/*
 * Shows pop-up ads in an AdDialog: showAd starts ShowAsyncTask with a pop config, and displayAd
 * builds a dialog for the resulting ad and wires in the inherited handler.
 */
package com.telreto.util;

import android.app.Activity;

import com.telreto.AdDialog;
import com.telreto.bean.AdServer;
import com.telreto.view.AdView;

/**
 * 弹窗广告的全局管理类
 * 
 */
public class PopAdManager extends AdManager {

	private AdDialog adDialog;

	public PopAdManager(Activity activity, String spaceId) {
		super(activity, spaceId);
	}

	@Override
	public void showAd() {
		new ShowAsyncTask(new AdConfig(AdView.AdType.TYPE_POP, false)).execute("");
	}

	@Override
	void displayAd(AdServer result, AdConfig config) {
		adDialog = new AdDialog(ac);
		adDialog.setAdServer(result);
		adDialog.setConfig(config);
		adDialog.setmHandler(mHandler);
		adDialog.show();
	}

	@Override
	public void closeAd() {
		// Only the latest dialog is tracked, since each displayAd call replaces it.
		if (adDialog != null && adDialog.isShowing()) {
			adDialog.close();
		}
	}
}

package com.solretix.android.offers;

import android.content.Intent;
import android.view.View;

/**
 * 无网络页面的“设置网络”按钮
 */
class SettingsClickListener implements View.OnClickListener {
	final OffersActivity activity;

	SettingsClickListener(OffersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
	}
}

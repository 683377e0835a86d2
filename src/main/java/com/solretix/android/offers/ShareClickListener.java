/*
 * On click, offers the builder's ad URL through a system chooser to any app that accepts
 * plain-text shares.
 */
package com.solretix.android.offers;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final OffersDialogBuilder builder;

	ShareClickListener(OffersDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		// The shared text is a fixed Chinese greeting followed by the URL.
		String shareString = (
				new StringBuilder("Hi,我发现了一个很不错的网站，介绍给你哦    ")).append(builder.adUrl).toString();
		Intent i = new Intent("android.intent.action.SEND");
		i.setType("text/plain");
		i.putExtra("android.intent.extra.SUBJECT", "友情分享");
		i.putExtra("android.intent.extra.TEXT", shareString);
		i = Intent.createChooser(i, "选择分享");
		builder.activity.startActivity(i);
	}
}

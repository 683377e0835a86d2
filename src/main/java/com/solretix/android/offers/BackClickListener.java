package com.solretix.android.offers;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final OffersDialogBuilder activity;

    BackClickListener(OffersDialogBuilder builder) {
        this.activity = builder;
    }

    @Override
    public void onClick(View view) {
		this.activity.webView.goBack();
	}
}

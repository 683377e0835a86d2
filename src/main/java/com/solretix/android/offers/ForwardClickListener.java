package com.solretix.android.offers;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final OffersDialogBuilder activity;

    ForwardClickListener(OffersDialogBuilder builder) {
        this.activity = builder;
    }

    @Override
    public void onClick(View view) {
		this.activity.webView.goForward();
	}
}

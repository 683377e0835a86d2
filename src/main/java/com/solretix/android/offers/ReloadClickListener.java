/*
 * Shows the builder's loading view and reloads its web view on each click.
 */
package com.solretix.android.offers;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final OffersDialogBuilder builder;

	ReloadClickListener(OffersDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.loadingView.setVisibility(View.VISIBLE);
		builder.webView.reload();
	}
}

package com.solretix.android.offers;

import android.content.DialogInterface;

/**
 * 网页任务对话框关闭时停止加载
 */
class DismissListener implements DialogInterface.OnDismissListener {
	final OffersDialogBuilder builder;

	DismissListener(OffersDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		builder.loadingView.clearAnimation();
		builder.webView.stopLoading();
	}
}

package com.solretix.android.offers;

import android.view.View;

/**
 * 退出按钮：由宿主的Handler关闭对话框（消息5）
 */
class ExitClickListener implements View.OnClickListener {
	final OffersDialogBuilder builder;

	ExitClickListener(OffersDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.handler.sendEmptyMessage(5);
	}
}

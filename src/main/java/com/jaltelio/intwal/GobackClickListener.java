package com.jaltelio.intwal;

import android.content.DialogInterface;

/**
 * Closes the page error dialog and steps the layout back.
 */
class GobackClickListener implements DialogInterface.OnClickListener {
	final IntWaWebViewClient client;
	GobackClickListener(IntWaWebViewClient client){
		this.client = client;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		client.layout.goback();
	}
}

/*
 * Click handler that dismisses the dialog held in AdDialogHolder.
 */
package com.beltevex.xfz.banner.ads;

import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {

	@Override
	public final void onClick(View view) {
		AdDialogHolder.dialog.dismiss();
	}
}

/*
 * Closes the popup's alert dialog when the attached view is clicked, using the dialog field the
 * popup sets when it is shown.
 */
package com.EVTALIA.offer.popup;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final OfferPopupDialog popup;

	DismissClickListener(OfferPopupDialog offerPopupDialog) {
		this.popup = offerPopupDialog;
	}

	@Override
	public void onClick(View v) {
		popup.dialog.dismiss();
	}

}

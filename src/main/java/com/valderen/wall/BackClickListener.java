/*
 * Back-button handler that either just closes the detail page or, for a fragment host, sets result
 * 1 and pops one fragment, finishing the activity when the back stack is empty.
 */
package com.valderen.wall;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

final class BackClickListener implements View.OnClickListener {

    private final Context activity;
    /**
     * True only for the detail-page constructor; it selects the plain finish path in onClick.
     */
    private final boolean plainFinish;
    
    BackClickListener(ValdeRenDetialActivity activity) {
        this.activity = activity;
        this.plainFinish = true;
    }

	BackClickListener(final ThemeLayout themeLayout, final Context activity){
        this.activity = activity;
        this.plainFinish = false;
    }
	@Override
	public final void onClick(View v) {
		if (plainFinish) {
			// the detail page (not a FragmentActivity) just closes
			((ValdeRenDetialActivity) activity).finish();
			return;
		}
		try {
			((FragmentActivity)activity).setResult(1);
			// A cast failure or fragment-manager error is caught, so the click then does nothing.
			if(((FragmentActivity)activity).getSupportFragmentManager().getBackStackEntryCount() <=0)
				((FragmentActivity)activity).finish();
			else
				((FragmentActivity)activity).getSupportFragmentManager().popBackStack();
		} catch(final Exception e) {
			e.fillInStackTrace();
		}	
	}
}

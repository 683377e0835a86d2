package com.valderen.wall;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

final class BackClickListener implements View.OnClickListener {

    private final Context activity;

	BackClickListener(final ThemeLayout themeLayout, final Context activity){
        this.activity = activity;
    }
	@Override
	public final void onClick(View v) {
		try {
			((FragmentActivity)activity).setResult(1);
			if(((FragmentActivity)activity).getSupportFragmentManager().getBackStackEntryCount() <=0)
				((FragmentActivity)activity).finish();
			else
				((FragmentActivity)activity).getSupportFragmentManager().popBackStack();
		} catch(final Exception e) {
			e.fillInStackTrace();
		}	
	}
}

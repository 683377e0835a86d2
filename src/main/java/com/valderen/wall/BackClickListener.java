package com.valderen.wall;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private ValdeRenDetialActivity activity;
    
    BackClickListener(ValdeRenDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    	activity.finish();
    }
}

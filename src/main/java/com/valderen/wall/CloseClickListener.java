/*
 * Closes the detail activity when the view is clicked.
 */
package com.valderen.wall;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private ValdeRenDetialActivity activity;
    
    CloseClickListener(ValdeRenDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}

/*
 * Click listener that only sends message 10010 to the OffersActivity's handler, which decides the
 * action.
 */
package com.solretix.android.offers;

import android.view.View;

class ReloadClickListener2 implements android.view.View.OnClickListener
{

    ReloadClickListener2(OffersActivity menuactivity)
    {
        activity = menuactivity;
    }

    public void onClick(View view)
    {
    	activity.handler.sendEmptyMessage(10010);
    }

    final OffersActivity activity;
}

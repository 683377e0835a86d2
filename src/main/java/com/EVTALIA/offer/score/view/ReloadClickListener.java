package com.EVTALIA.offer.score.view;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final ErrorView owner;

    ReloadClickListener(ErrorView errorView) {
        owner = errorView;
    }

    @Override
    public void onClick(View v) {
        owner.webView.reload();
    }
}

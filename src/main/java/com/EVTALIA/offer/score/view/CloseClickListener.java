package com.EVTALIA.offer.score.view;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final RewardBannerView owner;

    CloseClickListener(RewardBannerView rewardBannerView) {
        owner = rewardBannerView;
    }

    @Override
    public void onClick(View v) {
        ((Activity) owner.context).finish();
    }
}

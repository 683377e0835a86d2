package com.EVTALIA.offer.score.view;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

class SignClickListener implements View.OnClickListener {
    final RewardBannerView owner;

    SignClickListener(RewardBannerView rewardBannerView) {
        owner = rewardBannerView;
    }

    @Override
    public void onClick(View v) {
        // 切换到"签到奖励"页（id为1的tab）
        View signTab = ((Activity) owner.context).findViewById(1);
        if (signTab instanceof RadioButton) {
            ((RadioButton) signTab).setChecked(true);
        }
    }
}

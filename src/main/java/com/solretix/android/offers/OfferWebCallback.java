package com.solretix.android.offers;

import com.solretix.android.util.AdActionType;
import com.solretix.android.util.RegexUtil;
import com.solretix.android.offers.webView.OffersWebViewListener;

class OfferWebCallback implements OffersWebViewListener {
    final OffersDialogBuilder owner;

    OfferWebCallback(OffersDialogBuilder builder) {
        this.owner = builder;
    }

    @Override
    public void onPageStart(String url) {
        this.owner.loadingView.setVisibility(0);
        this.owner.loadingView.startAnimation(this.owner.spinAnimation);
    }

    @Override
    public void onOpenFinish(boolean success, String url) {
        String parentUrl = this.owner.adInfo.getImageUrl();
        System.out.println("partenUrl:" + parentUrl);
        if(RegexUtil.matchesPattern(parentUrl, url)) {
            AdReporter.report(this.owner.activity, this.owner.adInfo.getTitle(), AdActionType.ACTIVATE.getValue(), this.owner.adInfo, this.owner.handler, "", null);
        }

        this.owner.loadingView.clearAnimation();
        this.owner.loadingView.setVisibility(8);
        this.owner.updateButtons();
    }

    @Override
    public void onOpenPage(String url) {
    }

    @Override
    public void onOpenUrl(String url) {
        this.owner.webView.loadUrl(url);
    }
}

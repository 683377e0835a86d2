package com.EVTALIA.offer.score.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final OfferWebView owner;

    ProgressChromeClient(OfferWebView offerWebView) {
        owner = offerWebView;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
    }
}

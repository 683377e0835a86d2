package com.EVTALIA.offer.score.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SignChromeClient extends WebChromeClient {
    final SignWebView owner;

    SignChromeClient(SignWebView signWebView) {
        owner = signWebView;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
    }
}

package com.EVTALIA.offer.score.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.EVTALIA.offer.score.DetailActivity;
import com.EVTALIA.offer.util.AppUtils;

class OfferWebViewClient extends WebViewClient {
    final OfferWebView owner;

    OfferWebViewClient(OfferWebView offerWebView) {
        owner = offerWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (url.contains("request")) {
            String detail[] = url.split(";");
            String detailDetail[] = detail[0].split("//");
            // 打开应用
            if (detailDetail.length > 1
                    && AppUtils.getInstalledPackageNames(owner.context).contains(
                    detailDetail[1])) {
                // 打开应用的操作
                AppUtils.launchApp(detailDetail[1], owner.context);

            }
            // 打开详情
            else if (detail.length > 2) {
                Intent intent = new Intent(owner.context, DetailActivity.class);
                intent.putExtra("detail", detail[2]);
                owner.context.startActivity(intent);

            }
        }
        return true;

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        // 加载空白页
        view.loadUrl("javascript:document.body.innerHTML=" + "\"" + "      "
                + "\"");
        System.out.println("errorCode:" + errorCode);
        System.out.println("errorCode:" + description);
        owner.errorView = new ErrorView(owner.context, owner.webView);
        owner.contentView.addView(owner.errorView);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (owner.errorView != null) {
            owner.contentView.removeView(owner.errorView);
        }
        owner.loadingView = new LoadingView(owner.context);
        owner.contentView.addView(owner.loadingView);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (owner.loadingView != null) {
            owner.contentView.removeView(owner.loadingView);
        }
    }

}

package com.EVTALIA.offer.score.view;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.EVTALIA.offer.util.AesCipher;
import com.EVTALIA.offer.util.DeviceInfo2;
import com.EVTALIA.offer.util.WebViewConfig;

/**
 * 任务墙页面
 */
public class OfferWebView extends BasePageView {
    WebView webView;
    private String baseUrl;

    public OfferWebView(Context context, String appId,String uid) {
        super(context, appId,uid);
    }

    LoadingView loadingView;
    ErrorView errorView;

    /**
     * 创建任务墙页面
     */
    @Override
    public FrameLayout createContentView() {
        contentView = new FrameLayout(context);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        //设置webview
        webView = new WebView(context);
        WebViewConfig.configureWebView(webView);

        contentView.addView(webView);
        baseUrl = AesCipher.decrypt(DeviceInfo2.baseUrl, "com.EVTALIA");
        return contentView;
    }

    private String url;

    @Override
    public void load() {
        url = baseUrl + AesCipher.decrypt(DeviceInfo2.versionUrl, "v_ver3.php")
                + "?m=" + DeviceInfo2.getMacAddress2(context) + "&s=" + appId
                + "&t=3" + "&imei=" + DeviceInfo2.getDeviceId(context)
                + "&imsi=" + DeviceInfo2.getSubscriberId2(context) + "&uid=" + uid;

        webView.loadUrl(url);
        webView.setWebViewClient(new OfferWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));

    }
}

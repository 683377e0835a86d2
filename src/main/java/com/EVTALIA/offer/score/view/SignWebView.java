package com.EVTALIA.offer.score.view;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.EVTALIA.offer.util.AesCipher;
import com.EVTALIA.offer.util.DeviceInfo2;
import com.EVTALIA.offer.util.WebViewConfig;

/**
 * 签到界面
 */
public class SignWebView extends BasePageView {
    /**
     * 签到地址
     */
    private String signUrl;
    WebView webView;
    private String baseUrl;

    public SignWebView(Context context, String appId, String uid) {
        super(context, appId, uid);
    }

    LoadingView loadingView;
    ErrorView errorView;

    /**
     * 提交点击积分墙应用的包名
     */
    protected void submitData(String packageName) {

        String postData = "cp=" + packageName
                + "&s=" + appId
                + "&imei=" + DeviceInfo2.getDeviceId(context)
                + "&os=" + DeviceInfo2.getOsVersion()
                + "&t=" + DeviceInfo2.getModel()
                + "&lg=" + DeviceInfo2.getLanguage2()
                + "&m=" + DeviceInfo2.getMacAddress2(context)
                + "&w=" + DeviceInfo2.getScreenWidth(context)
                + "&h=" + DeviceInfo2.getScreenHeight(context)
                + "&mn=" + DeviceInfo2.getPhoneNumber(context)
                + "&uid=" + uid
                + "&f="
                + sourceTag
                + "&im="
                + DeviceInfo2.getEmulatorRisk(context);
        System.out.println("data" + postData);
        //启动线程发送提交的数据
        new PackageReportThread(this, postData).start();

    }

    String sourceTag;

    @Override
    public FrameLayout createContentView() {
        contentView = new FrameLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);

        webView = new WebView(context);
        WebViewConfig.configureWebView(webView);
        contentView.addView(webView);

        baseUrl = AesCipher.decrypt(DeviceInfo2.baseUrl, "com.EVTALIA");


        return contentView;
    }

    @Override
    public void load() {
        signUrl = baseUrl + AesCipher.decrypt(DeviceInfo2.signUrl, "v_sign.php")
                + "?m=" + DeviceInfo2.getMacAddress2(context) + "&s=" + appId
                + "&t=3" + "&imei=" + DeviceInfo2.getDeviceId(context)
                + "&imsi=" + DeviceInfo2.getSubscriberId2(context) + "&uid=" + uid;

        webView.loadUrl(signUrl);
        webView.setWebViewClient(new SignWebViewClient(this));
        webView.setWebChromeClient(new SignChromeClient(this));
    }

}

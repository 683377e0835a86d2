/*
 * Passes the URL of any download an AdWebView page starts to the view's callbacks through
 * onShowError; the other download details are not used.
 */
package com.beltevex.xfz.banner.ads;

import android.webkit.DownloadListener;

/**
 * 文件下载链接监听
 */
final class DownloadStartListener implements DownloadListener{
    private AdWebView webView;

    DownloadStartListener(AdWebView webView){
        this.webView = webView;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String m_content_disposition, String mimetype, long contentLength){
        this.webView.callbacks.onShowError(url);
    }
}

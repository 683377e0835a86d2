/*
 * Builds one Apache HTTP client per instance and starts a DownloadTask for each requested
 * download. The constructor sets up 15-second timeouts and a client with http and https schemes
 * and a thread-safe connection pool. The client also gets a RetryHandler built with 3, request and
 * response interceptors, and the handler that follows 301/302 redirects. download checks the task
 * info, registers it in DownloadRegistry, and then starts the task, which reads the info back from
 * the registry.
 */
package com.eldatia.wall.download;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.wall.bean.DownloadTaskInfo;
import com.eldatia.wall.http.HttpMethod;
import com.eldatia.wall.http.HttpRequest2;
import com.eldatia.wall.http.RetryHandler;

import com.eldatia.wall.callback.TaskCallback;
import com.eldatia.wall.download2.DownloadRegistry;
import com.eldatia.wall.manager.net.NetUtils;
import com.eldatia.wall.util.Logger;

import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;

public class HttpDownloader {

    /**
     * Static, so every client built here shares this one handler.
     */
    private static final DefaultRedirectHandler redirectHandler = new FollowRedirectHandler();

    private String charset = "UTF-8";

    private DefaultHttpClient httpClient;

    public HttpDownloader() {
        // 15 * 1000 = 15000 ms is used for the socket read timeout, the connect timeout and the
        // wait for a pooled connection; a null user agent selects NetUtils' value.
        HttpParams params = createParams(15 * 1000, null);
        httpClient = createHttpClient(params);
    }

    public DefaultHttpClient createHttpClient(HttpParams params) {
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(),
                443));
        // The thread-safe manager lets several DownloadTasks use this one client at once, up to 10
        // connections per route and 10 in total.
        ClientConnectionManager cm = new ThreadSafeClientConnManager(params,
                schemeRegistry);
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient(cm, params);
        defaultHttpClient.setHttpRequestRetryHandler(new RetryHandler(3));
        defaultHttpClient.addRequestInterceptor(new RequestInterceptor(this));
        defaultHttpClient
                .addResponseInterceptor(new ResponseInterceptor(this));
        defaultHttpClient.setRedirectHandler(redirectHandler);
        return defaultHttpClient;
    }

    public HttpParams createParams(int timeoutMillis, String userAgent) {
        HttpParams params = new BasicHttpParams();

        HttpConnectionParams.setSoTimeout(params, timeoutMillis);
        HttpConnectionParams.setConnectionTimeout(params, timeoutMillis);
        ConnManagerParams.setTimeout(params, timeoutMillis);

        HttpProtocolParams.setUserAgent(params,
                TextUtils.isEmpty(userAgent) ? NetUtils.getUserAgent((Context) null) : userAgent);

        // 设置最大连接数
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(10));
        ConnManagerParams.setMaxTotalConnections(params, 10);

        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setSocketBufferSize(params, 8 * 1024);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        return params;
    }

    public void download(DownloadTaskInfo downloadInfo, TaskCallback listener) {
        if (downloadInfo == null) {
            throw new IllegalArgumentException("downloadInfo may not be null");
        }
        if (downloadInfo.getUrl() == null) {
            throw new IllegalArgumentException("downloadInfo.url may not be null");
        }
        // When the registry is disabled the call returns without registering anything or invoking
        // any callback.
        if (DownloadRegistry.isDisabled()) {
            return;
        }

        // Must come before start, because the task reports failure at once if it cannot find this
        // info in the registry.
        DownloadRegistry.register(downloadInfo, listener);

        Logger.logInfo("taskId   : " + downloadInfo.getTaskId());
        Logger.logInfo("taskSize : " + DownloadRegistry.size());
        Logger.logErrorMessage("------------------------------");
        HttpRequest2 request = new HttpRequest2(HttpMethod.GET, downloadInfo.getUrl());
        // Each download gets a fresh BasicHttpContext, so context state from one download does not
        // carry into another.
        DownloadTask task = new DownloadTask(httpClient, request, new BasicHttpContext(), charset, listener);
        task.start(downloadInfo.getTaskId());
    }


}

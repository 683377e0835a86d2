/*
 * Runs one HTTP download in the background for a task registered in DownloadRegistry.
 * doInBackground looks up the task info. If a partial file already exists at the target path with
 * "2" appended, it sets a Range header so the server resumes from that file's length. It then
 * executes the request and hands the response to ResponseHandler. Failures go to the client's
 * retry handler, and the loop repeats until a response is handled or the handler refuses another
 * attempt.
 */
package com.eldatia.wall.download;

import com.eldatia.wall.bean.DownloadTaskInfo;
import com.eldatia.wall.http.HttpRequest2;
import com.eldatia.wall.callback.TaskCallback;
import com.eldatia.wall.common.BackgroundTask;
import com.eldatia.wall.download2.DownloadRegistry;
import com.eldatia.wall.util.Logger;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

public class DownloadTask extends BackgroundTask {

    private HttpContext httpContext;
    private AbstractHttpClient httpClient;
    private String charset;
    private HttpRequest2 request;

    TaskCallback listener;

    /**
     * Counts attempts across loop passes and is incremented before each retry decision, so the
     * first failure is reported as attempt 1.
     */
    private int retryCount = 0;

    DownloadTaskInfo downloadInfo;

    public DownloadTask(AbstractHttpClient client, HttpRequest2 request,
                   HttpContext httpContext, String charset, TaskCallback listener) {
        this.httpContext = httpContext;
        this.httpClient = client;
        this.charset = charset;
        this.request = request;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void doInBackground() {
        // Looks up the info registered under input; without it there is no target path, so failure
        // is reported at once.
        downloadInfo = (DownloadTaskInfo) DownloadRegistry.getDownloads().get(input);
        if (downloadInfo == null) {
            listener.onFailure(null, null, null);
            return;
        }

        HttpRequestRetryHandler retryHandler = httpClient.getHttpRequestRetryHandler();

        boolean retry = true;
        while (true) {
            Logger.logErrorMessage("request while(true) " + retryCount);
            // Reset on every pass, so only a 416 from the latest attempt can turn the final
            // outcome into success.
            int statusCode = 0;
            try {

                // The partial file is the target path with "2" appended, for example
                // "/sdcard/a.apk2". Its length becomes the resume offset: 1024 bytes gives the
                // header "bytes=1024-".
                File file = new File(downloadInfo.getFilePath() + 2);
                long fileLen = 0;
                if (file.isFile() && file.exists()) {
                    fileLen = file.length();
                }

                if (fileLen > 0) {
                    // download is continued
                    Logger.logErrorMessage("-------------------继续下载fileLen: " + fileLen + "------------");
                    request.setHeader("RANGE", "bytes=" + fileLen + "-");

                }

            } catch (Exception e) {
                listener.onFailure(e, null, null);
                return;
            }
            try {
                HttpResponse retval = httpClient.execute(request, httpContext);

                ResponseHandler responseHandler =
                        new ResponseHandler(this, retval, input, true);
                responseHandler.parseResponse();
                return;
            } catch (UnknownHostException e) {
                retry = retryHandler.retryRequest(e, ++retryCount, httpContext);
            } catch (IOException e) {
                retry = retryHandler.retryRequest(e, ++retryCount, httpContext);
            } catch (NullPointerException e) {
                // Non-IO throwables are wrapped in an IOException, the type the retry handler
                // accepts.
                IOException ioException = new IOException(e.getMessage());
                ioException.initCause(e);
                retry = retryHandler.retryRequest(ioException, ++retryCount, httpContext);
            } catch (HttpException e) {
                // ResponseHandler signals 416 with an HttpException whose message is exactly
                // "416"; the retry handler is then asked with a null exception.
                if (e.getMessage() != null && "416".equals(e.getMessage())) {
                    statusCode = 416;
                }
                retry = retryHandler.retryRequest(null, ++retryCount, httpContext);

            } catch (Throwable e) {
                IOException ioException = new IOException(e.getMessage());
                ioException.initCause(e);
                retry = retryHandler.retryRequest(ioException, ++retryCount, httpContext);
            }
            if (!retry) {
                Logger.logInfo("retry 网络重复请求结束 " + retryCount);
                // A 416 on the final attempt counts as success and the task is removed from the
                // registry; every other exhausted case reports failure.
                if (statusCode == 416) {
                    listener.onSuccess(null, null);
                    DownloadRegistry.unregister(downloadInfo.getTaskId());
                } else {
                    listener.onFailure(null, null, null);
                }
                return;
            }
        }

    }

}

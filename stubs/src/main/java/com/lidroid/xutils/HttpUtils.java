/*
 * Stand-in for xUtils (com.lidroid.xutils), which no registry serves: written from the
 * app's calls. HttpUtils: real HTTP (HttpURLConnection) on a background thread; the
 * callback, which may be null, gets its events on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final int TIMEOUT = 15000;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    @SuppressWarnings("unchecked")
    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url,
            final RequestParams params, final RequestCallBack<T> callBack) {
        return (HttpHandler<T>) start(new Task<String>((RequestCallBack<String>) callBack) {
            @Override
            String run() throws IOException, HttpException {
                HttpURLConnection conn = open(url);
                if (method == HttpRequest.HttpMethod.POST) {
                    byte[] body = (params == null ? "" : params.toFormBody()).getBytes("UTF-8");
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                copy(this, conn, bytes);
                return bytes.toString("UTF-8");
            }
        });
    }

    /** Downloads {@code url} to the file {@code target}, making its folder. */
    public HttpHandler<File> download(final String url, final String target, RequestCallBack<File> callBack) {
        return start(new Task<File>(callBack) {
            @Override
            File run() throws IOException, HttpException {
                File file = new File(target);
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) dir.mkdirs();
                HttpURLConnection conn = open(url);
                OutputStream out = new FileOutputStream(file);
                try {
                    copy(this, conn, out);
                } finally {
                    out.close();
                }
                return file;
            }
        });
    }

    private <T> HttpHandler<T> start(final Task<T> task) {
        post(task, new Runnable() {
            public void run() {
                task.callBack.onStart();
            }
        });
        executor.execute(new Runnable() {
            public void run() {
                try {
                    final T result = task.run();
                    post(task, new Runnable() {
                        public void run() {
                            task.callBack.onSuccess(new ResponseInfo<T>(result));
                        }
                    });
                } catch (final HttpException e) {
                    fail(task, e);
                } catch (final IOException e) {
                    fail(task, new HttpException(e));
                }
            }
        });
        return task.handler;
    }

    private <T> void fail(final Task<T> task, final HttpException e) {
        post(task, new Runnable() {
            public void run() {
                task.callBack.onFailure(e, e.getMessage());
            }
        });
    }

    private void post(final Task<?> task, final Runnable event) {
        if (task.callBack == null) return;
        mainHandler.post(new Runnable() {
            public void run() {
                if (!task.handler.isCancelled()) event.run();
            }
        });
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    /** Copies the reply body, reporting progress; a status of 300 or more fails. */
    private void copy(final Task<?> task, HttpURLConnection conn, OutputStream out) throws IOException, HttpException {
        int status = conn.getResponseCode();
        if (status >= 300) {
            conn.disconnect();
            throw new HttpException(status, conn.getResponseMessage());
        }
        final long total = conn.getContentLength();
        InputStream in = conn.getInputStream();
        try {
            byte[] buf = new byte[8192];
            long current = 0;
            for (int n; (n = in.read(buf)) > 0;) {
                if (task.handler.isCancelled()) throw new IOException("cancelled");
                out.write(buf, 0, n);
                current += n;
                final long done = current;
                if (total > 0) {
                    post(task, new Runnable() {
                        public void run() {
                            task.callBack.onLoading(total, done, false);
                        }
                    });
                }
            }
        } finally {
            in.close();
            conn.disconnect();
        }
    }

    private abstract static class Task<T> {
        final RequestCallBack<T> callBack;
        final HttpHandler<T> handler = new HttpHandler<T>();

        Task(RequestCallBack<T> callBack) {
            this.callBack = callBack;
        }

        abstract T run() throws IOException, HttpException;
    }
}

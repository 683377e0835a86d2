/*
 * Stand-in for xUtils (com.lidroid.xutils), which no registry serves: written from the
 * app's calls. HttpHandler: a running request; cancel() stops it and drops its callbacks.
 */
package com.lidroid.xutils.http;

public class HttpHandler<T> {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}

/*
 * Stand-in for xUtils (com.lidroid.xutils), which no registry serves: written from the
 * app's calls. HttpException: the error handed to RequestCallBack.onFailure.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;

    public HttpException(int status, String message) {
        super(status + " " + message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}

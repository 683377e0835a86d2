package com.jy.func.text;

import android.util.Log;

import com.jy.func.http.ResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

/**
 * Used to intercept and handle the responses from requests, with default
 * type of returned data set to {@link String}
 */
public abstract class TextHttpResponseHandler extends ResponseHandler {
    private static final String TAG = "TextHttpResponseHandler";

    /**
     * Creates a new TextHttpResponseHandler with default charset "UTF-8"
     */
    public TextHttpResponseHandler() {
        // UTF-8 is used when no charset is given.
        this("UTF-8");
    }

    /**
     * Creates a new TextHttpResponseHandler, with the given character set
     *
     * @param encoding result string encoding
     */
    public TextHttpResponseHandler(String encoding) {
        super();
        // setCharset comes from ResponseHandler. getCharset returns this value when onSuccess and
        // onFailure decode the body.
        setCharset(encoding);
    }

    public abstract void onTextSuccess();

    public abstract void onTextFailure();

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
        String responseString = getResponseString(responseBytes, getCharset());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
        String responseString = getResponseString(response, getCharset());
    }

    /**
     * Attempts to encode response bytes as string of set encoding
     *
     * @param charset     charset to create string with
     * @param stringBytes response bytes
     * @return String of set encoding or null
     */
    public static String getResponseString(byte[] stringBytes, String charset) {
        try {
            // Null bytes give null, not an empty string. A charset name the platform does not
            // support is logged and also yields null, so callers must handle null in both cases.
            String toReturn = (stringBytes == null) ? null : new String(stringBytes, charset);
            return toReturn;
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Encoding response into string failed", e);
            return null;
        }
    }
}

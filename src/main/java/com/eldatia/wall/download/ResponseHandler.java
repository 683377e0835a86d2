/*
 * Turns one HTTP response into either a file write or an HttpException for DownloadTask's retry
 * loop. Any status below 300 writes the entity to the target path with "2" appended, the same file
 * DownloadTask measures when resuming. 301, 302, 416 and every other status throw instead. The 416
 * exception carries the exact message "416", which DownloadTask can turn into success.
 */
package com.eldatia.wall.download;

import com.eldatia.wall.http.FileEntityWriter;
import com.eldatia.wall.manager.net.NetUtils;
import com.eldatia.wall.util.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;

/**
 * Checks the status of a download response and writes its entity into the target file.
 */
class ResponseHandler {

    /**
     * Supplies the listener, download info and input used when writing.
     */
    final DownloadTask task;

    private boolean resumed;

    private HttpResponse response;

    private long startOffset;

    public ResponseHandler(DownloadTask task, HttpResponse response, long startOffset, boolean resumed) {
        this.task = task;
        this.resumed = true;

        this.response = response;
        this.resumed = resumed;

        this.startOffset = startOffset;
    }

    public int parseResponse() throws HttpException {
        HttpResponse response = this.response;
        if (response == null) throw new HttpException("response is null");

        int statusCode;

        final StatusLine status = response.getStatusLine();
        statusCode = status.getStatusCode();

        if (Logger.debugEnabled)
            Logger.logErrorMessage("download statusCode: " + statusCode);

        if (statusCode < 300) { // Successful responses
            final HttpEntity entity = response.getEntity();
            // A response without an entity writes nothing but still returns its status code.
            if (entity != null) {

                boolean sendToThread = NetUtils.supportsResume(response);

                FileEntityWriter entityWriter = new FileEntityWriter();
                entityWriter.write(entity, task.listener, task.downloadInfo.getFilePath() + 2,
                        sendToThread, task.input);
            }
            return statusCode;
        }

        if (statusCode == 301 || statusCode == 302) {
            Logger.logErrorMessage("statusCode == 301 || statusCode == 302");
            throw new HttpException(
                    "statusCode == 301 || statusCode == 302");
        }

        if (statusCode == 416) {
            Logger.logErrorMessage("statusCode == 416");
            throw new HttpException("" + 416);
        }

        // Other statuses carry the reason phrase, and DownloadTask only hands them to the retry
        // handler.
        throw new HttpException(status.getReasonPhrase());
    }

}

package com.beltevex.xfz.banner.ads;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.beltevex.xfz.banner.codec.DeviceUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

final class DownloadTask extends AsyncTask {
    private static int timeoutMillis = 30000;
    private int retryCount;
    private final int maxRetries;
    private String url;
    private Context context;
    private long contentLength;
    private String fileName;
    private File targetFile;
    private String extension;
    private LoadCallback listener;
    private String appName;
    private NotificationManager notificationManager = null;
    private Notification notification = null;
    private static HashMap downloadIds = new HashMap();
    private String adId;
    private PendingIntent pendingIntent;
    private AdInfo adInfo = new AdInfo();
    private boolean alreadyDownloaded;
    private int layoutId;
    private int iconId;
    private int progressBarId;
    private int titleId;
    private int progressTextId;
    /**
     * Shared by every task. Each new adId takes the next number, and the constructor then resets
     * this field to the id of the ad being built.
     */
    private static int notificationId = DeviceUtils.randomInRange(1, 1000);
    static HashMap downloadingMap = new HashMap();
    private static String tag = null;

    public DownloadTask(Context context, String adId, String url, String appName) {
        maxRetries = 5;
        retryCount = 0;
        alreadyDownloaded = false;
        this.adId = adId;
        this.context = context;
        if (DeviceUtils.isStorageLow()) {
            Toast.makeText(this.context, "您的储存卡容量已不足" + 5 + "M", Toast.LENGTH_LONG).show();
        }
        this.url = url;        
        fileName = this.url.substring(this.url.lastIndexOf('/') + 1, this.url.length());
        extension = this.url.substring(this.url.lastIndexOf('.') + 1, this.url.length());
        
        String filename = fileName;
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +  "/ddle/BANNER/DOWNLOAD";        
        File dir = new File(path);
        if(!dir.exists()){
            dir.mkdirs();
        }
        targetFile = new File(dir, filename);
        
        this.appName = appName;
        // An adId keeps the notification id it got first, so a second task for the same ad updates
        // the same notification.
        if(!downloadIds.containsKey(this.adId)){
            notificationId++;
            downloadIds.put(this.adId, Integer.valueOf(notificationId));
        }
        notificationId = ((Integer)downloadIds.get(this.adId)).intValue();
        downloadingMap.put(this.adId, true);
        Resources resources = context.getResources();
        String pkName = context.getPackageName();
        layoutId = resources.getIdentifier("solretix_sliding_download_notification", "layout", pkName);
        iconId = resources.getIdentifier("solretix_appIcon", "id", pkName);
        progressBarId = resources.getIdentifier("solretix_progress_bar", "id", pkName);
        titleId = resources.getIdentifier("solretix_title", "id", pkName);
        progressTextId = resources.getIdentifier("solretix_progress_text", "id", pkName);
        alreadyDownloaded = DeviceUtils.isApkFile(this.context, targetFile.getAbsolutePath());
        // The start toast is skipped when the cached size says the file is complete or the file
        // already parses as an APK.
        if(!isDownloadComplete(String.valueOf(targetFile.getName().hashCode())) && !alreadyDownloaded){
            Toast.makeText(this.context, (new StringBuilder("开始下载应用：")).append(this.appName).toString(), Toast.LENGTH_LONG).show();
        }
    }

    private static long fileLength(File file) {
        long filesize = 0L;
        if (file.exists() && file.isFile()){
            try {
                filesize = file.length();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filesize;
    }

    private Object downloadFile(String url[]) {
        long fileSize = 0;
        // percent[0]为-1表示下载失败，percent[1]为通知id
        RandomAccessFile outputStream = null;
        InputStream inputStream = null;
        // percent[0] turns -1 after any failed attempt and stays -1 even if a later retry
        // succeeds; percent[1] is the notification id.
        int percent[] = new int[] { 0, notificationId };
        if (!alreadyDownloaded) {
            if (!isDownloadComplete(String.valueOf(targetFile.getName().hashCode()))) {
                showNotification(android.R.drawable.stat_sys_download, "正在下载应用",
                        notificationId);
                // Cached size is keyed by the hash of the file name; 2,500,000 bytes on disk of
                // 10,000,000 cached shows 25%.
                fileSize = DeviceUtils.getCachedLong(context, "bannerFileSize", String.valueOf(targetFile.getName().hashCode()));
                if(fileSize != 0){
                    float perSize = (float) targetFile.length() / (float) fileSize;
                    publishProgress(new Integer[] { (int) (perSize * 100F), percent[1] });
                }
            }
            // At most 5 attempts; only an exception counts as a retry, and a finished stream or an
            // already complete file ends the loop by break.
            while (retryCount < maxRetries) {
                try {
                    long downloadSize = fileLength(targetFile);
                    String requestUri = url[0];
                    // When this returns a pair, the request goes to the first entry and the second
                    // is sent as the X-Online-Host header.
                    String ipAndHost[] = AdUtils.resolveHosts(context, requestUri);
                    HttpURLConnection httpConnection;
                    if (ipAndHost != null) {
                        URL url2 = new URL(ipAndHost[0]);
                        httpConnection = (HttpURLConnection) url2.openConnection();
                        httpConnection.setRequestProperty("X-Online-Host",
                                ipAndHost[1]);
                    } else {
                        URL url3 = new URL(url[0]);
                        httpConnection = (HttpURLConnection) url3.openConnection();
                    }
                    httpConnection.setRequestMethod("GET");
                    // Resumes from the bytes already on disk; an empty or missing file requests
                    // from 0.
                    httpConnection.setRequestProperty("RANGE", "bytes=" + downloadSize
                            + "-");
                    httpConnection.setRequestProperty("Content-Type",
                            "text/html; charset=UTF-8");
                    // Identity encoding keeps the bytes written equal to the bytes counted against
                    // the size.
                    httpConnection.setRequestProperty("Accept-Encoding", "identity");
                    httpConnection.setConnectTimeout(DownloadTask.timeoutMillis);
                    httpConnection.setReadTimeout(DownloadTask.timeoutMillis);
                    // -1 when the server sends no length. The cached size below is only ever
                    // raised, never lowered.
                    fileSize = httpConnection.getContentLength();
                    final String fileKey = String.valueOf(targetFile.getName().hashCode());
                    long localFileSize = DeviceUtils.getCachedLong(context, "bannerFileSize", fileKey);
                    if(fileSize > localFileSize){
                        DeviceUtils.saveLongPref(context, "bannerFileSize", fileKey, fileSize);
                        localFileSize = fileSize;
                    }
                    long totalSize = localFileSize;
                    // Local length equal to the cached size means nothing is left to fetch.
                    if(downloadSize==totalSize)
                    {
                        notificationManager.cancel(percent[1]);
                        publishProgress(new Integer[] {
                                (int) (((float) downloadSize / (float) totalSize) * 100F), percent[1] });
                        break;
                    }else{
                        inputStream = httpConnection.getInputStream();
                        outputStream = new RandomAccessFile(targetFile, "rw");
                        // Writes continue after the existing bytes instead of overwriting the
                        // file.
                        outputStream.seek(downloadSize);
                    }
                    final long totalFileSize = totalSize;
                    contentLength = totalFileSize;
                    boolean downloadFinish = false;
                    if (inputStream != null) {
                        byte buffer[] = new byte[1024];
                        int downloaded = 0;
                        int unNoticeBytes = 0;
                        int retCount;
                        while ((retCount = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, retCount);
                            downloaded += retCount;
                            // Counts reads, not bytes: progress is published every 41 reads of up
                            // to 1024 bytes, and never while the total is unknown.
                            if (++unNoticeBytes > 40 && totalFileSize > 0) {
                                publishProgress(new Integer[] {
                                        (int) (((float) (downloaded + downloadSize) / (float) totalFileSize) * 100F),
                                        percent[1] });
                                unNoticeBytes = 0;
                            }
                        }

                        downloadFinish = true;
                        outputStream.close();
                        inputStream.close();
                    }
                    if (downloadFinish)
                        break;
                } catch (Exception e) {
                    e.printStackTrace();
                    retryCount++;
                    percent[0] = -1;
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // The file already parses as an APK, so no request is made and only the done icon is
            // shown.
            showNotification(android.R.drawable.stat_sys_download_done, "", notificationId);
        }
        return percent;
    }

    private void showNotification(int iconId, String noticeText, int noticeId) {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);// 获取系统服务
        notification = new Notification(iconId, noticeText,
                System.currentTimeMillis());// 创建Notification，指定图标，在状态栏显示的提示信息，图标出现时间
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("pkName", context.getPackageName());
        bundle.putString("Ad_id", adId);
        bundle.putString("url", url);
        bundle.putString("appName", appName);
        intent.putExtras(bundle);
        intent.setAction("android.intent.action.banner.REDOWNLOAD");
        // Using the notification id as request code gives each ad its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes its extras.
        pendingIntent = PendingIntent.getBroadcast(context, noticeId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);// 创建PendingIntent
        notification.contentIntent = pendingIntent;// 指定notification的标题栏和内容区内容,指定notification的pendingIntent
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, appName);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, noticeText);
        notificationManager.notify(noticeId, notification);// 发送一个notification
    }

    public static boolean isDownloading(String adId) {
        // Stays true until onPostExecute removes the id after a download that parses as an APK.
        if (downloadIds.containsKey(adId)) {
            return true;
        } else {
            return false;
        }
    }
    
    private boolean isDownloadComplete(final String fileKey){
        long localFileSize = DeviceUtils.getCachedLong(context, "bannerFileSize", fileKey);
        // Complete only when a size was cached, the file is non-empty and it reaches that size.
        if(localFileSize != 0
                && targetFile.length() != 0
                && targetFile.length() >= localFileSize){
            return true;
        }else{
            return false;
        }
    }

    public final void setListener(LoadCallback callBackListener) {
        listener = callBackListener;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return downloadFile((String[]) params);
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Only works for an Activity context; for any other context the cast fails and is ignored.
        try {
            ((Activity) context).setTitle("");
        } catch (Exception e) {

        }
        int percent[] = (int[]) result;
        // Success is judged by whether the file parses as an APK, not by percent[0].
        if (DeviceUtils.isApkFile(context, targetFile.getAbsolutePath())) {
            if (listener != null) {
                PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(
                        targetFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                // An archive that cannot be read reports an empty package name.
                String pkgName = packageInfo != null ? packageInfo.applicationInfo.packageName : "";
                adInfo.id = adId;
                listener.onResult(pkgName, adInfo);
            }
            notificationManager.cancel(percent[1]);
            downloadIds.remove(adId);
            downloadingMap.remove(adId);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + targetFile.getAbsolutePath()),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else if (percent[0]!=-1){
            Toast.makeText(context, "[" + appName + "]下载失败",
                    Toast.LENGTH_LONG).show();
            downloadingMap.put(adId, false);
        }else{
            downloadingMap.put(adId, false);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        // values holds the percent first and the notification id second, as passed to
        // publishProgress.
        Integer downloadPercent[] = (Integer[]) values;
        notification.extras.putCharSequence(Notification.EXTRA_TEXT,
                "已经下载  " +  downloadPercent[0] + "%");
        notificationManager.notify(downloadPercent[1].intValue(),notification);
    }
}

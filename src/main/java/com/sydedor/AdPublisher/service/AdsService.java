package com.sydedor.AdPublisher.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

import com.sydedor.AdPublisher.data.AdTask;
import com.sydedor.AdPublisher.data.AdTaskManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Posts the feedback of a task that can finish to the server named by the manifest meta-data
 * SYDEDOR_SERVER (with SYDEDOR_APP_ID and SYDEDOR_PASSWORD); the server answers {"code":0}
 * when it accepts the task, which is then removed.
 */
public class AdsService extends Service
{
    private static final String EXTRA_TASK_ID = "task_id";

    public static void callAdsServiceFeedBack(Context context, String taskId)
    {
        Intent intent = new Intent(context, AdsService.class);
        intent.putExtra(EXTRA_TASK_ID, taskId);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId)
    {
        final String taskId = intent == null ? null : intent.getStringExtra(EXTRA_TASK_ID);
        new Thread()
        {
            @Override
            public void run()
            {
                feedBack(taskId);
                stopSelf(startId);
            }
        }.start();
        return START_NOT_STICKY;
    }

    private void feedBack(String taskId)
    {
        AdTaskManager manager = AdTaskManager.getInstance(this);
        AdTask task = manager.findById(taskId);
        if (task == null)
            return;
        try
        {
            Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            String udid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            byte[] body = task.buildRequestParams(meta.getString("SYDEDOR_APP_ID"), udid, udid,
                    meta.getString("SYDEDOR_PASSWORD"), "").getBytes("UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(meta.getString("SYDEDOR_SERVER") + "feedback").openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            InputStream in = conn.getInputStream();
            StringBuilder reply = new StringBuilder();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0;)
                reply.append(new String(buf, 0, n, "UTF-8"));
            in.close();
            if (new JSONObject(reply.toString()).optInt("code", -1) == 0)
                manager.removeTask(taskId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

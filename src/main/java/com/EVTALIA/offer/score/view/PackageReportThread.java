package com.EVTALIA.offer.score.view;

import android.util.Log;

import com.EVTALIA.offer.util.AesCipher;
import com.EVTALIA.offer.util.DeviceInfo2;
import com.EVTALIA.offer.util.FileUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class PackageReportThread extends Thread {
    final SignWebView owner;
    private final String postData;

    PackageReportThread(SignWebView signWebView, String postData) {
        owner = signWebView;
        this.postData = postData;
    }

    @Override
    public void run() {

        try {
            String baseUrl = AesCipher.decrypt(
                    DeviceInfo2.baseUrl, "com.EVTALIA");
            String submitDataUrl = baseUrl
                    + AesCipher.decrypt(DeviceInfo2.ardUrl, "s_ard.php");
            URL url = new URL(submitDataUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(5000);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            conn.setRequestProperty("Content-Length",
                    String.valueOf(postData.getBytes().length));
            conn.setDoOutput(true);

            conn.getOutputStream().write(postData.getBytes());
            int code = conn.getResponseCode();

            if (code == 200) {
                System.out.println("data" + code);
                InputStream inputStream = conn.getInputStream();
                String result = FileUtils.readStreamToString(inputStream);
                Log.i("result", result);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

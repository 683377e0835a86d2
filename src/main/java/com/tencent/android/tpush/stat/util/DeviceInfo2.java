/*
 * Captures device and app attributes once, when the object is built, and writes them into a report
 * JSON under short keys. fillDeviceInfo branches on shutdownHookThread. When it is null it adds
 * screen size, DPI and Wi-Fi data. Otherwise it adds the thread name, the first parts of the
 * memory and ROM strings, user info and the push token. Both branches then add the same block of
 * OS, build, app and locale fields.
 */
package com.tencent.android.tpush.stat.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.stat.StatConfig;
import com.tencent.android.tpush.stat.UserInfoManager;
import com.tencent.android.tpush.stat.event.StatConstants;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeviceInfo2 {

    /**
     * Written to the report as "mtaver".
     */
    String sdkVersion = "2.0.4";
    /**
     * These build and locale fields are read once, when the instance is created, not when a report
     * is filled.
     */
    int osSdkInt = Build.VERSION.SDK_INT;
    String model = Build.MODEL;
    String manufacturer = Build.MANUFACTURER;
    String language = Locale.getDefault().getLanguage();
    /**
     * "jb" is written only when this value is nonzero.
     */
    int jailbreakFlag = 0;

    /**
     * 设备屏幕信息
     */
    DisplayMetrics displayMetrics;
    /**
     * 版本名称
     */
    String appVersion;
    /**
     * 运营商信息
     */
    String operator;
    /**
     * 时区信息
     */
    String timeZone;

    String storageInfo;

    /**
     * 应用包名
     */
    String packageName = null;
    /**
     * Expected to hold two parts separated by "/". Only the first part goes to "fram", while the
     * full string goes to "ram".
     */
    private String memoryInfo = null;
    private String romInfo = null;

    Context appContext = null;
    long appId = 0;

    /**
     * Keeps the application context rather than the caller's context, so a long-lived instance
     * does not hold an Activity. appId is stored for the later "sv" lookup.
     */
    DeviceInfo2(Context context,long appId) {
        this.appContext = context.getApplicationContext();
        this.displayMetrics = StatUtils.getDisplayMetrics(appContext);
        this.appVersion = StatUtils.getAppVersion(appContext, appId);
        this.operator = StatUtils.getOperator(appContext);
        this.timeZone = TimeZone.getDefault().getID();
        this.storageInfo = StatUtils.getStorageInfo(appContext);
        this.packageName = appContext.getPackageName();
        this.memoryInfo = StatUtils.getMemoryInfo(appContext);
        this.romInfo = StatUtils.getRomInfo();
        this.appId = appId;
    }

    void fillDeviceInfo(JSONObject json, Thread shutdownHookThread) throws JSONException {

        if (shutdownHookThread == null) {
            if (displayMetrics != null) {
                // For example, a 1080 by 1920 screen gives "1080*1920". DPI uses the float values,
                // such as "320.0*320.0".
                json.put("sr", displayMetrics.widthPixels + "*" + displayMetrics.heightPixels);
                json.put("dpi", displayMetrics.xdpi + "*" + displayMetrics.ydpi);
            }
            // 无线网络
            if (StatConfig.getInstance(appContext).isWifiInfoEnabled()) {
                JSONObject json2 = new JSONObject();
                JsonUtils.put(json2, "bs", JsonUtils.getBssid(appContext));
                JsonUtils.put(json2, "ss", JsonUtils.getSsid(appContext));
                // "wf" is added only if at least one of the BSSID and SSID was put, and it is
                // stored as a string, not a nested object.
                if(json2.length() > 0) {
                	JsonUtils.put(json, "wf", json2.toString());
                }
            }

            JSONArray wifijs = JsonUtils.getWifiList(appContext, 10);
            if (wifijs != null && wifijs.length() > 0) {
            	JsonUtils.put(json, "wflist", wifijs.toString());
            }
        } else {
        	JsonUtils.put(json, "thn", shutdownHookThread.getName());
            // For example, "512/2048" gives "fram" = "512". A value without exactly one "/" is
            // skipped.
            if (StatUtils.isNotEmpty(memoryInfo) && memoryInfo.split("/").length == 2) {
            	JsonUtils.put(json, "fram", memoryInfo.split("/")[0]);
            }
            if (StatUtils.isNotEmpty(romInfo) && romInfo.split("/").length == 2) {
            	JsonUtils.put(json, "from", romInfo.split("/")[0]);
            }
            // The user info is fetched twice, once for the null check and again for serializing.
            if(UserInfoManager.getInstance(appContext).getUserInfo(appContext) != null){
                json.put("ui",UserInfoManager.getInstance(appContext).getUserInfo(appContext).toJson());
            }
            JsonUtils.put(json, "mid", XGPushConfig.getToken(appContext));
        }

        JsonUtils.put(json, "pcn", StatUtils.getCurrentProcessName(appContext));
        JsonUtils.put(json, "osn", Build.VERSION.RELEASE);
        JsonUtils.put(json, "av", appVersion);
        JsonUtils.put(json, "ch", StatConstants.CHANNEL);
        JsonUtils.put(json, "mf", manufacturer);
        JsonUtils.put(json, "sv", StatUtils.getSdkVersion(appContext,appId));
        JsonUtils.put(json, "mtaver", sdkVersion);
        JsonUtils.put(json, "osd", Build.DISPLAY);
        JsonUtils.put(json, "prod", Build.PRODUCT);
        JsonUtils.put(json, "tags", Build.TAGS);
        JsonUtils.put(json, "id", Build.ID);
        JsonUtils.put(json, "fng", Build.FINGERPRINT);
        // The SDK level is sent as a string (for example "28"), while "os" is the integer 1.
        JsonUtils.put(json, "ov", Integer.toString(osSdkInt));
        json.put("os", 1);
        JsonUtils.put(json, "op", operator);
        JsonUtils.put(json, "lg", language);
        JsonUtils.put(json, "md", model);
        JsonUtils.put(json, "tz", timeZone);

        if (0 != jailbreakFlag) {
        	json.put("jb", jailbreakFlag);
        }
        JsonUtils.put(json, "sd", storageInfo);
        JsonUtils.put(json, "abi", Build.CPU_ABI);
        JsonUtils.put(json, "ram", memoryInfo);
        JsonUtils.put(json, "rom", romInfo);

    }

}

/*
 * Gathers device, network, screen and memory details into static fields, and reads and writes SDK
 * state in one shared preferences file, so that request-building code can send them.
 * initDeviceInfo fills most of the static fields in one pass. initSingleInfo stores the portrait
 * screen size, the densities and the cached subscriber id, then copies app id, key, device id and
 * channel from preferences into SdkConfig. The plain getters return whatever these two methods
 * cached, which is null before they run. Per-package time records are keyed by the cached IMEI, a
 * comma and the package name, and activated packages are kept in one comma-delimited string.
 */
package com.ralvatro.offer.sdk.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import com.ralvatro.offer.sdk.SdkConfig;

/**
* 处理设备的信息
*/


public class DeviceInfoHelper {

    /**
     * Set by initDeviceInfo, like every field below except screenWidthPx, screenHeightPx, density
     * and scaledDensity, which initSingleInfo sets; a step that throws leaves its field at its
     * earlier value.
     */
    public static String packageName;
    public static String macAddress;
    public static String ssid;
    public static String bssid;
    public static String imsi;
    /**
     * Either "pad" or "phone", chosen from the screen diagonal computed at the end of
     * initDeviceInfo.
     */
    public static String deviceType;
    public static String androidId;//android_id
    public static String subscriberId;

    /**
     * Both imei and deviceId come from tm.getDeviceId(); imei also prefixes the preference keys
     * used by appendTimestamp, getPrefRecord and clearRecord.
     */
    public static String imei;
    public static String deviceId;
    public static String deviceModel;
    /**
     * Portrait size: initSingleInfo swaps the values so that the width is never larger than the
     * height.
     */
    public static Integer screenWidthPx;
    public static Integer screenHeightPx;

    /**
     * While this is null, getDensity falls back to the SCALE value stored in preferences.
     */
    public static Float density;
    public static Float scaledDensity;

    //网络类型
    public static String networkType;
    /**
     * Holds "unknown", "wifi" or a mobile label such as the operator name followed by "4g".
     */
    public static String networkState;

    //运营商名称信息
    public static String operatorName;

    //操作系统的版本信息
    public static String osVersion;

    //系统生产商的品牌信息
    public static String brand;

    public static String screenWidthText;// 屏幕的宽
    public static String screenHeightText;//屏幕的高

    /**
     * Stays at its default 0 if initDeviceInfo throws before reaching the su check.
     */
    public static int rootStatus;//0 已经ROOT ,1,未ROOT

    /**
     * Both memory texts are byte counts formatted by Formatter.formatFileSize.
     */
    public static String totalMemory;// 总内存
    public static String availMemory;// 可用内存
    public static String serialNumber;//序列号
    public static String buildTime;//系统版本发行时间
    /**
     * Text in "yyyy-MM-dd HH:mm:ss"; becomes "" if any uncaught step of initDeviceInfo throws.
     */
    public static String bootTime;//开机时间

    public static String getBootTime() {
        return bootTime;
    }

    /**
     * Ignores context and returns the value cached by initDeviceInfo.
     */
    public static String getNetworkState(Context context) {
        return networkState;
    }

    /**
     * @return 当前手机系统时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String currentTime() {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = simpleDateFormat.format(curDate);
        return str;
    }



    /**
     * Fills the static fields in a fixed order inside one outer try. Inner try blocks swallow
     * their own errors so a missing permission or provider does not stop the rest. An exception
     * outside them ends the pass early, leaving later fields untouched.
     */
    @SuppressLint({"SimpleDateFormat", "DefaultLocale", "UseValueOf"})
    public static void initDeviceInfo(Context context) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        // Placeholder so bootTime has a value even if the subtraction below is never reached.
        bootTime = sdf.format(date);
        try {
            // Boot time is the wall clock minus the time since boot: at 12:00:00 with
            // elapsedRealtime 3,600,000 ms, it gives 11:00:00.
            bootTime = sdf.format(new Date(date.getTime() - SystemClock.elapsedRealtime()));
            packageName = context.getPackageName();
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // A null WifiManager or connection info throws into the outer catch and ends the pass
            // here.
            macAddress = wifiManager.getConnectionInfo().getMacAddress();// MAC地址
            ssid = wifiManager.getConnectionInfo().getSSID();//获取wifi名称
            bssid = wifiManager.getConnectionInfo().getBSSID();// 可访问接入点的BSSID
            //获取SIM卡的IMSI码
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Kept in its own try because these calls can throw SecurityException without
            // phone-state permission; imei, deviceId and imsi then stay unchanged.
            try {
                imei = tm.getDeviceId();
                deviceId = tm.getDeviceId();
                imsi = tm.getSubscriberId();
            } catch (Exception e) {
            }
            // Lower-cased with spaces removed, so a model "Pixel 7" becomes "pixel7".
            deviceModel = Build.MODEL.toLowerCase().replace(" ", "");// 设备型号

            //获取当前APN的接入类型
            String nType = "NONET";
            try {
                // Queries the APN table at SdkConfig.apnUri and looks only at the first row's apn
                // column, index 1.
                Cursor c = context.getContentResolver().query(SdkConfig.apnUri, new String[]{"_id", "apn", "type"}, null, null, null);
                c.moveToFirst();
                // An empty result counts as WIFIAndCMNET; otherwise the first row's APN name
                // decides.
                if (c.getCount() != 0) {
                    if (!c.isAfterLast()) {
                        String name = c.getString(1);
                        // Case-insensitive: names in the first group give WIFIAndCMNET, those in
                        // the second give CMWAP, any other name gives NONET.
                        if (name.equalsIgnoreCase("cmnet") || name.equalsIgnoreCase("3gnet")
                                || name.equalsIgnoreCase("uninet") || name.equalsIgnoreCase("#777")
                                || name.equalsIgnoreCase("ctnet") || name.equalsIgnoreCase("internet")) {
                            nType = "WIFIAndCMNET";
                        } else if (name.equalsIgnoreCase("cmwap") || name.equalsIgnoreCase("3gwap")
                                || name.equalsIgnoreCase("uniwap")) {
                            nType = "CMWAP";
                        } else {
                            nType = "NONET";
                        }
                    } else {
                        // Fallback path that queries every column and decides from the first row's
                        // user column alone.
                        Cursor c1 = context.getContentResolver().query(SdkConfig.apnUri, null, null, null, null);
                        c1.moveToFirst();
                        String userName = c1.getString(c1.getColumnIndex("user"));
                        if (userName.equalsIgnoreCase("ctnet")) {
                            nType = "WIFIAndCMNET";
                        } else {
                            nType = "NONET";
                        }
                        c1.close();
                    }
                } else {
                    nType = "WIFIAndCMNET";
                }
                c.close();
            } catch (Exception e) {
            }
            // After a failed query, nType keeps whatever it held at that point, which is NONET if
            // nothing was classified.
            networkType = nType;
            try {
                // Also the subscriber id, which RequestJsonBuilder sends under AREA_CODE.
                subscriberId = tm.getSubscriberId();
            } catch (Exception e) {
            }

            // This local shadows the static field and is copied into it after the try, so a
            // failure still stores "unknown".
            String networkState = "unknown";
            try {
                // This local shadows the static operatorName; the static field is set from tm
                // after this block.
                String operatorName = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                // No active network, or one that is neither connected nor connecting, gives
                // "unknown".
                if (info == null || !info.isConnectedOrConnecting()) {
                    networkState = "unknown";
                } else {
                    switch (info.getType()) {
                        case ConnectivityManager.TYPE_WIFI:
                            networkState = "wifi";
                            break;
                        case ConnectivityManager.TYPE_MOBILE:
                            // Most subtypes prefix the operator name to a generation, so LTE on
                            // operator "X" gives "X4g". UMTS, HSDPA, CDMA and EVDO use fixed
                            // labels, and unlisted subtypes give "unknown".
                            switch (info.getSubtype()) {
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                    networkState = operatorName + "2g";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                    networkState = operatorName + "2g";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                    networkState = "联通3g";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                    networkState = "电信2g";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                    networkState = "电信3g";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                    networkState = "电信3g";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                    networkState = "联通3g";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    networkState = operatorName + "4g";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                    networkState = operatorName + "3g";
                                    break;
                                default:
                                    networkState = "unknown";
                            }
                            ;
                            break;
                        default:
                            networkState = "unknown";
                    }
                    ;
                }
            } catch (Exception e) {
            }
            // The class name is needed here because the local variable hides the field.
            DeviceInfoHelper.networkState = networkState;
            // This read is not wrapped; if it throws, the outer catch skips every step after it.
            operatorName = tm.getNetworkOperatorName();

            // No separator is added, so release "13" gives "Android13".
            osVersion = "Android" + android.os.Build.VERSION.RELEASE;
            brand = android.os.Build.BRAND;

            android.util.DisplayMetrics m = new android.util.DisplayMetrics();
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            display.getMetrics(m);
            // widthPixels is already an int, so rounding keeps it. These texts follow the current
            // orientation, unlike screenWidthPx.
            screenWidthText = String.valueOf(Math.round(m.widthPixels));// 屏幕的宽
            screenHeightText = String.valueOf(Math.round(m.heightPixels));//屏幕的高

            // Root is assumed and cleared only when neither su path exists; if the check itself
            // throws, rootStatus becomes 0.
            boolean root = true;
            try {
                if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())) {
                    root = false;
                }
            } catch (Exception e) {
            }
            if (root) {
                rootStatus = 0;
            } else {
                rootStatus = 1;
            }

            // 内存大小
            long a = 0;
            try {
                FileReader fr = new FileReader("/proc/meminfo");
                BufferedReader br = new BufferedReader(fr, 8192);
                // Takes the number from the first line, such as "MemTotal: 3882456 kB", and
                // multiplies by 1024L. The long avoids int overflow, since 3882456 × 1024 is about
                // 3.98e9. Only IOException is caught, so a malformed line ends the pass.
                a = Integer.valueOf(br.readLine().split("\\s+")[1]).intValue() * 1024L;
                br.close();
            } catch (IOException e) {
            }
            // If the file could not be read, a stays 0 and zero bytes are formatted.
            totalMemory = android.text.format.Formatter.formatFileSize(context, a);
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            // getMemoryInfo fills availMem with a byte count.
            am.getMemoryInfo(info);
            availMemory = android.text.format.Formatter.formatFileSize(context, info.availMem);

            // 序列号（手机硬件的唯一标示）
            String serial = null;
            try {
                // Reads the ro.serialno system property through the static
                // SystemProperties.get(String) found by reflection; any failure leaves serial
                // null.
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                serial = (String) get.invoke(c, "ro.serialno");
                System.out.println(serial);
            } catch (Exception e) {
            }
            serialNumber = serial;

            // 系统 发行时间
            SimpleDateFormat _sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Build.TIME is milliseconds since the epoch, boxed so DateFormat.format(Object)
            // accepts it.
            buildTime = _sdf.format(new java.lang.Long(android.os.Build.TIME));

            // 系统 手机/android id
            androidId = android.provider.Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // Diagonal in inches from pixels over dpi. For example, 1080/420 ≈ 2.57 and 2340/420 ≈
            // 5.57 give √(6.61 + 31.04) ≈ 6.14, so such a screen counts as "pad".
            try {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display1 = wm.getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display1.getMetrics(dm);
                double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
                double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
                double screenInches = Math.sqrt(x + y);// 屏幕尺寸
                if (screenInches >= 6.0) {
                    // 平板
                    deviceType = "pad";
                } else {
                    // 手机
                    deviceType = "phone";
                }
            } catch (Exception e) {
                // If the display cannot be measured, the device defaults to "phone".
                deviceType = "phone";
            }

        } catch (Exception e) {
            // Overwrites any boot time already computed, so "" marks an incomplete pass.
            bootTime = "";
        }
    }

    /**
     * Relies on initDeviceInfo having run first, since SdkConfig.mac takes the cached imsi and
     * would otherwise be null. Every preference write commits on its own.
     */
    public static void initSingleInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "com.emar.escore.sdk.SharedPreferences", 0);
        // getSubscriberId ignores tm and returns the static imsi.
        SdkConfig.mac = getSubscriberId(tm);
        screenWidthPx = Math.round(displayMetrics.widthPixels);
        screenHeightPx = Math.round(displayMetrics.heightPixels);
        // Landscape values such as 2340×1080 are swapped to 1080×2340.
        if (screenWidthPx > screenHeightPx) {// 横屏时交换宽高
            screenWidthPx = Math.round(displayMetrics.heightPixels);
            screenHeightPx = Math.round(displayMetrics.widthPixels);
        }
        sharedPreferences.edit().putInt("SCREEN_WIDTH", screenWidthPx).commit();
        sharedPreferences.edit().putInt("SCREEN_HEIGHT", screenHeightPx).commit();
        sharedPreferences.edit().putFloat("SCALE", displayMetrics.density).commit();
        sharedPreferences.edit().putFloat("FONTSCALE", displayMetrics.scaledDensity).commit();
        sharedPreferences.edit().putString("IMSI", SdkConfig.mac).commit();
        density = displayMetrics.density;
        scaledDensity = displayMetrics.scaledDensity;
        // The key-to-field pairing is APP_ID to channel, APP_KEY to userId, DEV_ID to deviceId and
        // APP_CHANNEL to imsi; getAppId, getAppKey and getAppChannel read the same pairs back.
        SdkConfig.channel = sharedPreferences.getString(
                "APP_ID", "");
        SdkConfig.userId = sharedPreferences.getString(
                "APP_KEY", "");
        SdkConfig.deviceId = sharedPreferences.getString(
                "DEV_ID", "");
        SdkConfig.imsi = sharedPreferences.getString("APP_CHANNEL", "");
    }

    /**
     * 时间
     */
    @SuppressLint("SimpleDateFormat")
    public static void appendTimestamp(Context context, String packageName) {
        // Appends the current time, quoted and followed by a comma, to the record for this
        // package, so "\"T1\"," becomes "\"T1\",\"T2\",".
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        // Returns the cached imei; if it is null, Java string concatenation makes the key start
        // with "null,".
        String imsi = getDeviceId(tm);
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = sdf.format(new Date(System.currentTimeMillis()));

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "com.emar.escore.sdk.SharedPreferences", 0);
        packageName = imsi + "," + packageName;
        String prevStr = sharedPreferences.getString(packageName, "");
        str = prevStr + "\"" + str + "\"" + ",";
        sharedPreferences.edit().putString(packageName, str).commit();
    }

    /**
     * Hiding the tab also zeroes both counters, so hasNewTask returns false until they are stored
     * again.
     */
    public static void setShowNewTaskTab(Context context, boolean show) {
        SharedPreferences es = context.getSharedPreferences(
                "com.emar.escore.sdk.SharedPreferences", 0);
        es.edit().putBoolean("showNewTaskTab", show).commit();
        if (!show) {
            es.edit().putString("newsAds", "0").commit();
            es.edit().putString("task_num", "0").commit();
            es.edit().putString("newadsToday", "").commit();//今天的新闻时间清掉
        }
    }

    /**
     * Returns the comma-joined timestamp list written by appendTimestamp, or "" if there is none.
     */
    public static String getPrefRecord(Context context, String packageName) {
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        String imsi = getDeviceId(tm);

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "com.emar.escore.sdk.SharedPreferences", 0);
        packageName = imsi + "," + packageName;
        String oldImsi = sharedPreferences.getString(packageName, "");
        return oldImsi;
    }

    public static void clearRecord(Context context, String packageName) {
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        String imsi = getDeviceId(tm);
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "com.emar.escore.sdk.SharedPreferences", 0);
        packageName = imsi + "," + packageName;
        // Writes "" instead of removing the key, so getPrefRecord treats the package like one
        // never recorded.
        sharedPreferences.edit().putString(packageName, "").commit();
    }

    // imsi
    public static String getSubscriberId(TelephonyManager tm) {
        // Ignores tm and returns the imsi cached by initDeviceInfo.
        return imsi;
    }

    private static String getDeviceId(TelephonyManager tm) {
        // Ignores tm and returns the imei cached by initDeviceInfo.
        return imei;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Checks isAvailable rather than whether a connection is established.
        return info != null && info.isAvailable();
    }

    /**
     * If density was never cached and SCALE was never stored, this returns 0, so dpToPx gives 0.
     */
    public static Float getDensity(Context context) {
        return density == null ? context.getSharedPreferences(
                "com.emar.escore.sdk.SharedPreferences", 0).getFloat("SCALE", 0)
                : density;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding .5 before truncating rounds non-negative results: density 2.75 and 10 dp give
        // 27.5 + .5, so 28 px.
        return (int) (getDensity(context) * dp + .5f);
    }

    public static void addActivatedPackage(Context context, String packageName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "com.emar.escore.sdk.SharedPreferences", 0);
        String str = sharedPreferences.getString("natActivedPackStr", "");
        // Each name is wrapped in its own commas: "" becomes ",a,", then ",a,,b,". Adding a name
        // again appends a second copy.
        sharedPreferences.edit().putString("natActivedPackStr", str + "," + packageName + ",")
                .commit();
    }

    public static String getAppId(Context context) {
        // Falls back to the stored APP_ID, the same value initSingleInfo copied into
        // SdkConfig.channel.
        return SdkConfig.channel == "" ? context.getSharedPreferences(
                "com.emar.escore.sdk.SharedPreferences", 0).getString("APP_ID", "")
                : SdkConfig.channel;

    }

    public static void removeActivatedPackage(Context context, String packageName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "com.emar.escore.sdk.SharedPreferences", 0);
        String str = sharedPreferences.getString("natActivedPackStr", "");
        // replace removes every ",name," occurrence, so ",a,,b," with a removed becomes ",b,", and
        // duplicates go too.
        str = str.replace("," + packageName + ",", "");
        sharedPreferences.edit().putString("natActivedPackStr", str).commit();
    }

    public static String getAppKey(Context context) {
        return SdkConfig.userId == "" ? context.getSharedPreferences(
                "com.emar.escore.sdk.SharedPreferences", 0).getString("APP_KEY", "")
                : SdkConfig.userId;
    }

    public static boolean isPackageActivated(Context context, String packageName) {
        // Searching with the surrounding commas keeps "a" from matching inside ",ab,".
        return getActivatedPackStr(context).indexOf("," + packageName + ",") > -1 ? true : false;

    }

    public static String getAppChannel(Context context) {
        return SdkConfig.imsi == "" ? context.getSharedPreferences(
                "com.emar.escore.sdk.SharedPreferences", 0).getString("APP_CHANNEL", "")
                : SdkConfig.imsi;
    }

    private static String getActivatedPackStr(Context context) {
        return context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", 0).getString(
                "natActivedPackStr", "");
    }

    public static String getMacAddress5(Context context) {
        // Ignores context and returns the MAC cached by initDeviceInfo.
        return macAddress;
    }

    public static String getBssid(Context context) {
        return bssid;
    }

    public static String getUuid(Context context) {
        // Reads a stored value and returns "" when it is absent, as getSid does.
        return context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", 0).getString(
                "uuid", "");
    }

    public static String getSid(Context context) {
        return context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", 0).getString(
                "sid", "");
    }

    /**
     * 设置请求参数
     *
     * @param context
     * @return
     */
    public static String buildRequestParams(Context context) {
        // Joins the device JSON as key=value pairs separated by &, adding no encoding of its own,
        // and ends with fixed need_task and isDp flags. On a null JSON or any exception, it
        // returns what was appended so far, which may be "".
        StringBuffer buffer = new StringBuffer();
        try {
            JSONObject deviceJson = RequestJsonBuilder.buildDeviceJson(context);
            if (deviceJson != null) {
                buffer.append(RequestJsonBuilder.UUID + "=" + deviceJson.getString(RequestJsonBuilder.UUID));
                buffer.append("&" + RequestJsonBuilder.APP_ID + "=" + deviceJson.getString(RequestJsonBuilder.APP_ID));
                buffer.append("&" + RequestJsonBuilder.INSTALLED_APP_COUNT + "=" + deviceJson.getString(RequestJsonBuilder.INSTALLED_APP_COUNT));
                buffer.append("&" + RequestJsonBuilder.IS_ROOT + "=" + deviceJson.getString(RequestJsonBuilder.IS_ROOT));
                buffer.append("&" + RequestJsonBuilder.TOTAL_MEMORY + "=" + deviceJson.getString(RequestJsonBuilder.TOTAL_MEMORY));
                buffer.append("&" + RequestJsonBuilder.AVAIL_MEMORY + "=" + deviceJson.getString(RequestJsonBuilder.AVAIL_MEMORY));
                buffer.append("&" + RequestJsonBuilder.SERIAL_NUMBER + "=" + deviceJson.getString(RequestJsonBuilder.SERIAL_NUMBER));
                buffer.append("&" + RequestJsonBuilder.DEVICE_NAME + "=" + deviceJson.getString(RequestJsonBuilder.DEVICE_NAME));
                buffer.append("&" + RequestJsonBuilder.DELIVERY_TIME + "=" + deviceJson.getString(RequestJsonBuilder.DELIVERY_TIME));
                buffer.append("&" + RequestJsonBuilder.ANDROID_ID + "=" + deviceJson.getString(RequestJsonBuilder.ANDROID_ID));
                buffer.append("&" + RequestJsonBuilder.WIFI_NAME + "=" + deviceJson.getString(RequestJsonBuilder.WIFI_NAME));
                buffer.append("&" + RequestJsonBuilder.WIFI_MAC + "=" + deviceJson.getString(RequestJsonBuilder.WIFI_MAC));
                buffer.append("&" + RequestJsonBuilder.AID + "=" + deviceJson.getString(RequestJsonBuilder.AID));
                buffer.append("&" + RequestJsonBuilder.AIK + "=" + deviceJson.getString(RequestJsonBuilder.AIK));
                buffer.append("&" + RequestJsonBuilder.CHANNEL + "=" + deviceJson.getString(RequestJsonBuilder.CHANNEL));
                buffer.append("&" + RequestJsonBuilder.TERMINAL_TYPE + "=" + deviceJson.getString(RequestJsonBuilder.TERMINAL_TYPE));
                buffer.append("&" + RequestJsonBuilder.IMSI + "=" + deviceJson.getString(RequestJsonBuilder.IMSI));
                buffer.append("&" + RequestJsonBuilder.IMEI + "=" + deviceJson.getString(RequestJsonBuilder.IMEI));
                buffer.append("&" + RequestJsonBuilder.OS + "=" + deviceJson.getString(RequestJsonBuilder.OS));
                buffer.append("&" + RequestJsonBuilder.OPERATOR + "=" + deviceJson.getString(RequestJsonBuilder.OPERATOR));
                buffer.append("&" + RequestJsonBuilder.SW + "=" + deviceJson.getString(RequestJsonBuilder.SW));
                buffer.append("&" + RequestJsonBuilder.SH + "=" + deviceJson.getString(RequestJsonBuilder.SH));
                buffer.append("&" + RequestJsonBuilder.TEL_MODEL + "=" + deviceJson.getString(RequestJsonBuilder.TEL_MODEL));
                buffer.append("&" + RequestJsonBuilder.AREA_CODE + "=" + deviceJson.getString(RequestJsonBuilder.AREA_CODE));
                buffer.append("&" + RequestJsonBuilder.TEL_NUM + "=" + deviceJson.getString(RequestJsonBuilder.TEL_NUM));
                buffer.append("&" + RequestJsonBuilder.BRAND + "=" + deviceJson.getString(RequestJsonBuilder.BRAND));
                buffer.append("&" + RequestJsonBuilder.YJF_VERSION + "=" + deviceJson.getString(RequestJsonBuilder.YJF_VERSION));
                buffer.append("&" + RequestJsonBuilder.COOP_INFO + "=" + deviceJson.getString(RequestJsonBuilder.COOP_INFO));
                buffer.append("&" + RequestJsonBuilder.BOOT_TIME + "=" + deviceJson.getString(RequestJsonBuilder.BOOT_TIME));
                buffer.append("&" + RequestJsonBuilder.MOBILE_NET + "=" + deviceJson.getString(RequestJsonBuilder.MOBILE_NET));
                buffer.append("&" + RequestJsonBuilder.CURRENT_TIME + "=" + deviceJson.getString(RequestJsonBuilder.CURRENT_TIME));
                buffer.append("&" + RequestJsonBuilder.DEVICE_TYPE + "=" + deviceJson.getString(RequestJsonBuilder.DEVICE_TYPE));
                buffer.append("&" + RequestJsonBuilder.MAC + "=" + deviceJson.getString(RequestJsonBuilder.MAC));
                buffer.append("&" + RequestJsonBuilder.SID + "=" + deviceJson.getString(RequestJsonBuilder.SID));
                buffer.append("&need_task=1&isDp=1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    public static boolean hasNewTask(Context context) {
        SharedPreferences tsharedPreferences = context.getSharedPreferences(
                "com.emar.escore.sdk.SharedPreferences", 0);
        boolean showNewTaskTab = tsharedPreferences.getBoolean("showNewTaskTab", false);
        // True only when the tab flag is set and the news and task counts sum above zero.
        boolean hasnew = getNewsAdsCount(context) + getTaskNum(context) > 0;
        return showNewTaskTab && hasnew;
    }

    public static int getNewsAdsCount(Context context) {
        int ret = 0;
        try {
            SharedPreferences tsharedPreferences = context.getSharedPreferences(
                    "com.emar.escore.sdk.SharedPreferences", 0);
            // A missing or non-numeric stored value leaves ret at 0.
            ret = Integer.valueOf(tsharedPreferences.getString("newsAds", "0"));
        } catch (Exception e) {
        }
        return ret;
    }

    public static int getTaskNum(Context context) {
        int ret = 0;
        try {
            SharedPreferences tsharedPreferences = context.getSharedPreferences(
                    "com.emar.escore.sdk.SharedPreferences", 0);
            ret = Integer.valueOf(tsharedPreferences.getString("task_num", "0"));
        } catch (Exception e) {
        }
        return ret;
    }

    public static String getNewadsToday(Context context) {
        SharedPreferences tsharedPreferences = context.getSharedPreferences(
                "com.emar.escore.sdk.SharedPreferences", 0);
        // "" when nothing is stored, including after the tab is hidden.
        String newsadsToday = tsharedPreferences.getString("newadsToday", "");
        return newsadsToday;
    }
}

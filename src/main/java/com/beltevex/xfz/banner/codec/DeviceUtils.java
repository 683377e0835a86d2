package com.beltevex.xfz.banner.codec;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipFile;

/**
 *         设备信息、网络、偏好设置辅助类
 */
public final class DeviceUtils {

    /** Version of the request format. */
    public static int formatVersion = 1;

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void saveStringPref(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).commit();
    }

    public static void saveBooleanPref(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).commit();
    }

    public static void saveIntPref(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).commit();
    }

    public static void saveLongPref(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).commit();
    }

    public static long getCachedLong(Context context, String file, String key) {
        return prefs(context, file).getLong(key, 0L);
    }

    /**
     * 下载url的内容；cache为true时保存在缓存目录，下次直接读取。失败返回null
     */
    public static byte[] downloadBytes(Context context, String url, boolean cache) {
        File cached = new File(context.getCacheDir(), "banner_" + Integer.toHexString(url.hashCode()));
        InputStream in = null;
        try {
            if (cache && cached.isFile()) {
                in = new FileInputStream(cached);
            } else {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                in = connection.getInputStream();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            byte[] data = out.toByteArray();
            if (cache && !cached.isFile()) {
                FileOutputStream fos = new FileOutputStream(cached);
                fos.write(data);
                fos.close();
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception e) {
            }
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static void showNetworkErrorDialog(Context context) {
        try {
            new AlertDialog.Builder(context).setTitle("网络错误").setMessage("网络连接不可用，请检查网络设置")
                    .setPositiveButton("确定", new NoOpClickListener()).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) return "";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "wifi";
        String apn = info.getExtraInfo();
        return (apn != null ? apn : String.valueOf(info.getTypeName())).toLowerCase();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getNetworkCode(Context context) {
        try {
            return nonNull(telephony(context).getNetworkOperator());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getImei(Context context) {
        try {
            String imei = telephony(context).getDeviceId();
            return StringUtils2.isEmpty(imei) ? "000000000000000" : imei;
        } catch (Throwable e) {
            return "000000000000000";
        }
    }

    public static String getSubscriberId4(Context context) {
        try {
            return nonNull(telephony(context).getSubscriberId());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getMacAddress4(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return nonNull(wifi.getConnectionInfo().getMacAddress());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /** 首次调用时生成并保存的设备标识 */
    public static String getDeviceUuid(Context context) {
        String uuid = prefs(context, "winadparams").getString("uuid", "");
        if (uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            saveStringPref(context, "winadparams", "uuid", uuid);
        }
        return uuid;
    }

    /** 屏幕对角线尺寸（英寸） */
    public static String getScreenDiagonal(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double w = dm.widthPixels / dm.xdpi, h = dm.heightPixels / dm.ydpi;
        return String.format(Locale.US, "%.1f", Math.sqrt(w * w + h * h));
    }

    public static String getScreenResolutionCode(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getAndroidVersionCode() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getLocaleCode() {
        return Locale.getDefault().toString();
    }

    public static boolean isEmulator(Context context) {
        return "sdk".equals(Build.MODEL) || "google_sdk".equals(Build.MODEL)
                || String.valueOf(Build.FINGERPRINT).startsWith("generic");
    }

    public static String getInstalledPackageList(Context context) {
        StringBuilder sb = new StringBuilder();
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            sb.append(info.packageName).append(",");
        }
        return sb.toString();
    }

    /** 储存卡剩余空间不足5M */
    public static boolean isStorageLow() {
        return Environment.getExternalStorageDirectory().getUsableSpace() < 5L * 1024 * 1024;
    }

    /** 文件是否为完整的apk（zip包中含AndroidManifest.xml） */
    public static boolean isApkFile(Context context, String path) {
        try {
            ZipFile zip = new ZipFile(path);
            try {
                return zip.getEntry("AndroidManifest.xml") != null;
            } finally {
                zip.close();
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static int randomInRange(int min, int max) {
        return min + new Random().nextInt(max - min + 1);
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}

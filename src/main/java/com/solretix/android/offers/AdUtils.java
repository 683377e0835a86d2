package com.solretix.android.offers;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import com.solretix.android.util.StringUtils2;

/**
 * 设备信息、网络状态与本地存储的工具方法
 */
class AdUtils {
	/** 与服务器约定的DES密钥 */
	static String cipherKey = "solretix";
	static String desKey = cipherKey;
	static String encryptKey = cipherKey;

	private static final String CONFIG = "offersConfig";
	private static final String APPS = "offersApps";
	private static String userId;

	// ---------- 本地存储 ----------

	private static SharedPreferences prefs(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	static String getPref(Context context, String file, String key) {
		return prefs(context, file).getString(key, "");
	}

	static void setPref(Context context, String file, String key, String value) {
		prefs(context, file).edit().putString(key, value).commit();
	}

	static String readPreference(Context context, String file, String key) {
		return getPref(context, file, key);
	}

	static void writePreference(Context context, String file, String key, String value) {
		setPref(context, file, key, value);
	}

	static void putString(Context context, String file, String key, String value) {
		setPref(context, file, key, value);
	}

	static boolean getPrefBoolean(Context context, String file, String key) {
		return prefs(context, file).getBoolean(key, false);
	}

	static void putBoolean(Context context, String file, String key, boolean value) {
		prefs(context, file).edit().putBoolean(key, value).commit();
	}

	static int getInt(Context context, String file, String key) {
		return prefs(context, file).getInt(key, 0);
	}

	static void putInt(Context context, String file, String key, int value) {
		prefs(context, file).edit().putInt(key, value).commit();
	}

	static void saveValue(Context context, String key, String value) {
		setPref(context, CONFIG, key, value);
	}

	static String getConfigValue(Context context, String key) {
		return getPref(context, CONFIG, key);
	}

	// ---------- 开发者与用户 ----------

	static void saveAppId(Context context, String appId) {
		setPref(context, CONFIG, "appid", appId);
	}

	/** 未设置时返回null */
	static String getPublisherId(Context context) {
		String appId = getConfigValue(context, "appid");
		return StringUtils2.isNotEmpty(appId) ? appId : null;
	}

	static String getPublisherKey(Context context) {
		String appId = getPublisherId(context);
		return appId == null ? "" : appId;
	}

	static String getPkey(Context context) {
		return getPublisherKey(context);
	}

	/** "delete" 丢弃内存中的用户ID，重新读取 */
	static String getUserId(Context context, String flag) {
		if ("delete".equals(flag)) {
			userId = null;
		}
		if (userId == null) {
			userId = AdManager.getUserID(context);
		}
		return userId == null ? "" : userId;
	}

	// ---------- 任务记录（按上报成功的动作保存包名） ----------

	private static String appList(Context context, String key, String add) {
		String list = getPref(context, APPS, key);
		if (add != null && ("," + list + ",").indexOf("," + add + ",") == -1) {
			list = list.length() == 0 ? add : list + "," + add;
			setPref(context, APPS, key, list);
		}
		return list;
	}

	/** 签到任务已运行的应用 */
	static String getInstalledApps(Context context, String add) {
		return appList(context, "installed", add);
	}

	/** 已激活的应用 */
	static String getDownloadedApps(Context context, String add) {
		return appList(context, "activated", add);
	}

	/** 已安装、等待激活的应用 */
	static String getPendingApps(Context context, String add) {
		return appList(context, "pending", add);
	}

	/** 签到日期 */
	static String getSignature() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	// ---------- 设备信息 ----------

	static String getImei(Context context) {
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	static String getImsi(Context context) {
		try {
			String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	static String getMac(Context context) {
		try {
			WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	static String getDeviceId(Context context) {
		String imei = getImei(context);
		return StringUtils2.isNotEmpty(imei) ? imei : getAndroidId(context);
	}

	static String getScreen(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	/** 屏幕对角线英寸 */
	static String getPhysicalSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		double w = dm.widthPixels / dm.xdpi;
		double h = dm.heightPixels / dm.ydpi;
		return String.format("%.1f", Math.sqrt(w * w + h * h));
	}

	static String getNetType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null) {
			return "";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	static boolean isAvailable(Context context) {
		return isNetworkAvailable(context);
	}

	/** 前台应用的包名 */
	static String getForegroundPackage(Context context) {
		List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return "";
		}
		return tasks.get(0).topActivity.getPackageName();
	}

	/** 手机上已安装应用的包名，逗号分隔 */
	static String getPackageNames(Context context) {
		StringBuilder sb = new StringBuilder();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(info.packageName);
		}
		return sb.toString();
	}

	// ---------- 存储与安装包 ----------

	static boolean isStorageLow(int mb) {
		try {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			return stat.getAvailableBytes() < mb * 1024L * 1024L;
		} catch (Exception e) {
			return true;
		}
	}

	static boolean isApkValid(Context context, String path) {
		File file = new File(path);
		return file.isFile() && file.length() > 0
				&& context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
	}

	static int randomInt(int min, int max) {
		return min + new Random().nextInt(max - min);
	}
}

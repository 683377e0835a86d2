package com.EVTALIA.offer.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers that read device, telephony, network and storage facts, plus instance fields
 * holding one device snapshot. The helpers expect a non-null Context unless stated otherwise.
 */
public class DeviceInfo2 {

	private static final String MEMINFO_PATH = "/proc/meminfo";
	private static final String CPUINFO_PATH = "/proc/cpuinfo";
	private static final String TAG = DeviceInfo2.class.getSimpleName();

	/**
	 * 获取指定进程的私有脏内存，进程名为空时使用当前包名。
	 * @return 进程私有脏内存，单位byte；context为空时返回-1
	 */
	public static long getAppPrivateMemory(String processName, Context ctx) {
		// Stays 0 when no running process has the name. -1 only marks a null context.
		long appPrivateMemory = 0;
		if (ctx == null) {
			appPrivateMemory = -1;
		} else {
			if (TextUtil.isBlank(processName)) {
				processName = ctx.getPackageName();
			}
			ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
			// If several entries share the name, the last match overwrites earlier ones.
			for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
				if (processName.equals(procInfo.processName)) {
					int[] pids = new int[] { procInfo.pid };
					Debug.MemoryInfo[] memInfo = am.getProcessMemoryInfo(pids);
					// The private dirty total is in kilobytes, so 2048 becomes 2,097,152 bytes.
					appPrivateMemory = memInfo[0].getTotalPrivateDirty() * 1024;
				}
			}
		}
		return appPrivateMemory;
	}

	/**
	 * 获取DeviceId
	 * @param mContext context
	 * @return DeviceId
	 */
	public static String getDeviceId(Context mContext) {
		String DeviceId;
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

		// Reads the identifier only when READ_PHONE_STATE is granted. Otherwise it returns an
		// empty string instead of reaching the telephony call.
		if(PackageManager.PERMISSION_GRANTED == mContext.getPackageManager()
				.checkPermission("android.permission.READ_PHONE_STATE", mContext.getPackageName())){//android.Manifest.permission.READ_PHONE_STATE
			DeviceId = tm.getDeviceId();
		} else {
			DeviceId="";
		}
		return DeviceId;
	}

	/**
	 * 获取电话类型
	 * @param context context
	 * @return 电话类型
	 */
	public static int getPhoneType2(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int phoneType = tm.getPhoneType();
		return phoneType;
	}

	/**
	 * 获取Meta-data属性
	 * @param key key
	 * @param mContext context
	 * @return Meta-data值
	 */
	public static String getMetaData(String key, Context mContext) {
		String data;
		Object value = null;
		PackageManager packageManager = mContext.getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			// GET_META_DATA is required; without it metaData is null. Any failure here, such as
			// NameNotFoundException, also yields an empty string.
			applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo != null) {
				if (applicationInfo.metaData != null) {
					value = applicationInfo.metaData.get(key);
				}
			}
		} catch (Exception e) {
			return "";
		}
		if(null == value){
			data = "";
		}else {
			// Non-string meta-data values come back through toString, so an integer 100 is
			// returned as "100".
			data = value.toString();
		}
		return data;
	}

	public static int getSdkInt(){
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 手机号码
	 */
	public static String getPhoneNumber(Context ctx) {
		TelephonyManager telephonyManager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getLine1Number();
	}

	public static long getDataTotalSize() {
		long datasize = -1;
		try {
			String path = Environment.getDataDirectory().getPath();
			StatFs stat = new StatFs(path);
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			// Both factors are long, e.g. 1,000,000 blocks of 4096 bytes give 4,096,000,000. The
			// result stays -1 if StatFs throws.
			datasize = totalBlocks * blockSize;
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return datasize;// 数据区总空间
	}

	/**
	 * 国家
	 */
	public static String getCountryIso(Context ctx) {
		TelephonyManager telephonyManager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getNetworkCountryIso();
	}

	public static long getSdcardTotalSize() {
		long memSize = -1;
		// -1 means the external storage is not mounted or StatFs failed.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			try {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSize();
				long totalBlocks = stat.getBlockCount();
				memSize = totalBlocks * blockSize;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return memSize;// 外部存储器总空间
	}

	/**
	 * 运营商代码
	 */
	public static String getOperatorCode(Context ctx) {
		TelephonyManager telephonyManager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telephonyManager.getNetworkOperator();

		// Keeps the text before the first comma. Without a comma the whole string is returned, and
		// an empty operator gives an empty string.
		return operator.split(",")[0];
	}

	/**
	 * 获取总的内存大小, 单位byte
	 * @return /proc/meminfo中MemTotal的大小，单位：byte。
	 */
	public static long getTotalMemory() {
		try {
			String value = PropertiesUtils.getProperty(MEMINFO_PATH, "MemTotal", null);
			// Drops the last three characters, the unit suffix, before parsing. "3891224 kB"
			// becomes 3891224, then 3,984,613,376 bytes. Blank or unparsable values return 0.
			if (!TextUtil.isBlank(value) && value.length() > 3) {
				value = value.substring(0, value.length() - 3);
				return Long.valueOf(value) * 1024;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 运营商名字
	 */
	public static String getOperatorName(Context ctx) {
		TelephonyManager telephonyManager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getNetworkOperatorName();
	}

	/**
	 * 获取网络类型
	 */

	public static int getNetworkType2(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int netWorkType = tm.getNetworkType();
		return netWorkType;
	}

	/*
	 * 获取CPU的名称
	 */
	public static String getCpuModel() {
		try {
			FileReader fr = new FileReader(CPUINFO_PATH);
			BufferedReader localBufferedReader = new BufferedReader(fr);
			String line = localBufferedReader.readLine();
			// Splits the first line once, at a colon followed by whitespace. "Processor\t: ARMv7"
			// yields "ARMv7". Only the first line is used, and I/O failure returns null.
			String[] strArray = line.split(":\\s+", 2);

			for (int i = 0; i < strArray.length; i++){
				Log.w(TAG, " .....  " + strArray[i]);
			}
			Log.w(TAG, line);
			localBufferedReader.close();
			return strArray[1];
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getProduct() {
		return Build.PRODUCT;
	}


	/**
	 * 网络是否已连接
	 * @param mContext mContext
	 * @return 已连接返回true
	 */
	public static boolean isNetworkConnected(Context mContext) {
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = manager.getActiveNetworkInfo();
		// False both when there is no active network and when it exists but is not connected.
		return ni != null && ni.isConnected();
	}

	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * 获取网络类型名，未连接时返回OFFLINE
	 */
	public static String getNetworkTypeName(Context context) {
		if (isNetworkConnected(context)) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Re-reads the active network because it can change after the check. Every miss falls
			// back to "OFFLINE".
			NetworkInfo network = cm.getActiveNetworkInfo();
			if (network != null) {
				return network.getTypeName();
			}
		}
		return "OFFLINE";
	}

	/*
	 * 获取可用内存大小, 单位MB
	 */
	public static long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// Integer division drops remainders, e.g. 1,610,612,736 bytes give 1536 MB.
		return mi.availMem / 1024 / 1024;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	//读取/proc/meminfo首行的MemTotal，单位KB
	public static long getMemTotalKb(Context context){
		long initial_memory =-1;
		try {
			FileReader fr = new FileReader(MEMINFO_PATH);
			BufferedReader localBufferedReader = new BufferedReader(fr);
			String line = localBufferedReader.readLine();
			// Only the first line is read, and it must be the MemTotal line. "MemTotal:  3891224
			// kB" splits into three parts, and index 1 is the kilobyte count. I/O failure returns
			// -1.
			String[] strArray = line.split("\\s+");

			Log.w(TAG, line);
			localBufferedReader.close();
			return  Long.valueOf(strArray[1]);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return initial_memory;
	}

	/**
	 * 操作系统
	 *
	 * @return Android
	 */
	public static String getOs() {
		return "Android";
	}

	/**
	 * 获取屏幕宽度
	 * @param context context
	 * @return 屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		// The cast requires an Activity; any other Context throws ClassCastException. Width is in
		// pixels of the default display.
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		return width;
	}

	/**
	 * 操作系统名
	 *
	 * @return Android
	 */
	public static String getOsName() {
		return "Android";
	}

	/**
	 * 获取屏幕高度
	 * @param context context
	 * @return 屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		// Same Activity requirement as getScreenWidth. Height is in pixels.
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		int height = metric.heightPixels;
		return height;
	}


	/**
	 * 操作系统版本
	 *
	 * @return Android版本号
	 */
	public static String getOsVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 渠道
	 */
	public static String channel;

	/**
	 * 应用名称
	 */
	public String appName;

	/**
	 * SDK版本
	 */
	public static String sdkVersion = "v2.5.9";

	/**
	 * 用户Id
	 */
	public String userId;

	/**
	 * 风险等级
	 */
	public int riskLevel;

	/**
	 * 系统语言
	 * @return 系统语言
	 */
	public static String getLanguage2() {
		return Locale.getDefault().getLanguage();
	}

    public static String getMacAddress2(Context mContext)
    {
        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    public static int hasBluetooth() {
		// 1 as soon as a default adapter exists, whether or not Bluetooth is on. 0 when there is
		// none or the lookup throws.
		int flag = 0;// 0：unavailable; 1: available
		try {
			BluetoothAdapter bluetoothAdapter = null;
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (bluetoothAdapter != null) {
				flag = 1;
			}
		} catch (Exception e) {
			Log.i("com.system.bluetooth", "blueteeth Exception");
		}
		return flag;
	}
    public static String isRooted() {
    	
        String binPath = "/system/bin/su";
        String xBinPath = "/system/xbin/su";
        String isRooted;
        // Only these two su locations are checked. The result is the string "1" or "0", not a
        // boolean.
        if (new File(binPath).exists() || new File(xBinPath).exists()) {
        	isRooted = "1";
        }else {
        	isRooted =  "0";
		}
        return isRooted;
    }

	public static String getDeviceType(Context context) {
		String deviceType;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int phoneType = tm.getPhoneType();
		// Only PHONE_TYPE_NONE counts as "Pad", so a tablet with a cellular radio reports "Phone".
		if(phoneType == TelephonyManager.PHONE_TYPE_NONE){
			deviceType="Pad";
		}else{
			deviceType="Phone";
		}
		return deviceType;
	}

    public static String getDevice() {
		return Build.DEVICE;
	}

	public static List getInstalledPackages2(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		// Flag 0 requests no extra package details. Only package names go into the returned raw
		// list.
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		List packs = new ArrayList();
		if (packages != null) {
			for (int i = 0; i < packages.size(); i++) {
				PackageInfo packageInfo = packages.get(i);
				packs.add(packageInfo.packageName);
			}
		}
		return packs;
	}
	public static String getSubscriberId2(Context ctx) {
		TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberId = telephonyManager.getSubscriberId();
		// A null subscriber id becomes an empty string.
		if((null == subscriberId)||(""==subscriberId)){
			return "";
		}
		return subscriberId;
	}

	/**
	 * 产品在该SDK包渠道，可采用AndroidManifest中的<meta-data>标签来设置
	 */
	public static String getSdkMetaChannel(Context ctx) {
		// The channel comes from the manifest meta-data entry under this fixed key.
		String metaChannel = getMetaData("com.EVTALIA", ctx);
		return metaChannel != null ? metaChannel : "0";
	}

	public static String getMccMnc(Context mContext) {
		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String mccmnc = telephonyManager.getSubscriberId();
		if((null == mccmnc)||(""==mccmnc)){
			return "";
		}
		// Returns the first four characters of the subscriber id.
		return mccmnc.substring(0, 4);
	}

    public static String getLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Uses only the cached network-provider fix and requests no new one, so it returns an
        // empty string when nothing is cached.
        Location nLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (nLocation == null) {
            return "";
        }
        double latitude = nLocation.getLatitude(); // 纬度
        double longitude = nLocation.getLongitude(); // 经度
        double altitude = nLocation.getAltitude(); // 海拔

        Log.i("com.EVTALIA", "latitude " + latitude + "  longitude:" + longitude + " altitude:" + altitude);

        String location;
        // Latitude and longitude joined by "*", e.g. "12.5*45.25". Altitude is only logged.
        location = latitude+"*"+longitude;
        return location;
    }


	public static String getEmulatorRisk(Context mContext) {
		// Counts up to five signals. The result is "1" only when at least four hold.
		int emulatorLevel = 0;
		String mccMnc = getMccMnc(mContext);
		String deviceId = getDeviceId(mContext);

		if (0 == hasBluetooth()) {
			emulatorLevel++;
		}
		if (!mccMnc.contains("4600") && ""!= mccMnc) {
			emulatorLevel++;
		}
		if ("000000000000000".equalsIgnoreCase(deviceId)) {
			emulatorLevel++;
		}
		if (android.os.Build.MODEL.equals("sdk") || android.os.Build.MODEL.equals("google_sdk")) {
			emulatorLevel++;
		}
		if (isRooted().equals("1")) {
			emulatorLevel++;
		}
		if (emulatorLevel >= 4){
			return "1";
		} else {
			return "0";
		}
	}

	/**
	 * 获取渠道值
	 *
	 * @return 渠道值
	 */
	public String getChannel() {
		return channel;
	}

	/**
	 * 设置渠道值
	 *
	 * @param channel 渠道值
	 */
	public void setChannel(String channel) {
		// Writes the static field, so all instances share one channel value.
		DeviceInfo2.channel = channel;
	}

	/**
	 * 获取App名称
	 * @return App名称
	 */
	public String getAppName() {
		return appName;
	}

	/**
	 * 设置App名称
	 * @param appName App名称
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}

	/** 服务器地址（唯一设置） */
	private static String serverUrl = "http://127.0.0.1:18080/evtalia/sys/ard/";
	private static String cPagePath = "c.php";
	private static String versionPagePath = "v_ver3.php";
	private static String signPagePath = "v_sign.php";
	private static String scoreQueryPagePath = "score_query.php";
	private static String scoreSetPagePath = "score_set.php";
	private static String scoreResetPagePath = "score_reset.php";
	private static String offerSetPagePath = "offerset_ver2.php";
	private static String ardPagePath = "s_ard.php";

	/**
	 * These fields hold AesCipher.encrypt output computed at class initialization, not the plain
	 * URLs. Each page path is passed as both text and key.
	 */
	public static String baseUrl = AesCipher.encrypt(serverUrl, "com.EVTALIA");
	public static String cPageUrl = AesCipher.encrypt(cPagePath, cPagePath);
	public static String versionUrl = AesCipher.encrypt(versionPagePath, versionPagePath);
	public static String signUrl = AesCipher.encrypt(signPagePath, signPagePath);
	public static String scoreQueryUrl = AesCipher.encrypt(scoreQueryPagePath, scoreQueryPagePath);
	public static String scoreSetUrl = AesCipher.encrypt(scoreSetPagePath, scoreSetPagePath);
	public static String scoreResetUrl = AesCipher.encrypt(scoreResetPagePath, scoreResetPagePath);
	public static String offerSetUrl = AesCipher.encrypt(offerSetPagePath, offerSetPagePath);
	public static String ardUrl = AesCipher.encrypt(ardPagePath, ardPagePath);

	/**
	 * 积分
	 */
	public int score;
	/**
	 * Token
	 */
	public String token;
	/**
	 * 设备Id
	 */
	public String deviceId;
	/**
	 * 设备系统版本
	 */
	public String release;
	/**
	 * 设备型号
	 */
	public String model;
	/**
	 * 宽度
	 */
	public int width;
	/**
	 * 高度
	 */
	public int height;
	/**
	 * 设备内存总大小
	 */
	public long totalMemory;
	/**
	 * 设备当前可用内存
	 */
	public long freeMemory;
	/**
	 * 设备制造商
	 */
	public String manufacturer;
	/**
	 * Mac地址
	 */
	public String macAddress;
	/**
	 * 订户id
	 */
	public String subscriber;
	/**
	 * 运营商
	 */
	public String operator;
	/**
	 * 纬度
	 */
	public String latitude;
	/**
	 * 经度
	 */
	public String longitude;
	/**
	 * 位置信息
	 */
	public String location;
	/**
	 * 运营商
	 */
	public String carrier;
	/**
	 * 是否已连接
	 */
	public boolean connected;
	/**
	 * 网络类型
	 */
	public int networkType;
	/**
	 * 网络名称
	 */
	public String networkName;
	/**
	 * MCC/MNC
	 */
	public String mccMnc;
	/**
	 * 语言
	 */
	public String language;

}

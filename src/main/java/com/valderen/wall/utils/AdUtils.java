/*
 * Static helpers for an ad wall: building endpoint URLs, reading device, network and package
 * details, turning braced or matched text into styled spans, caching remote files on external
 * storage, posting form data, and handling downloaded APKs. getDownloadFile, hasDownloadedApk and
 * isApkComplete each reduce the URL's last path segment to word characters, so one URL always maps
 * to the same file under Adview/download/. loadCachedStream keeps a separate cache under
 * AdNetwork/ad/ and uses two SharedPreferences files to track Last-Modified values and fetch
 * times. All logging is gated by logEnabled and written under one tag.
 */
package com.valderen.wall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AdUtils {
	/**
	 * Checked by logError, logDebug and logInfo; setting it false silences them all.
	 */
	public static boolean logEnabled = true;
	private static String TAG = "PromoWall_1.0.2";
	/**
	 * Returned as-is by getSdkVersion.
	 */
	public static String adVersion = "102";
	// the one server setting: wall, reports, points, feedback and online config all live under it
	public static String serverUrl = "http://127.0.0.1:18080/valderen";
	/**
	 * The endpoint strings are built once, when the class initializes, so changing serverUrl later
	 * at runtime does not update them.
	 */
	public static String getAdUrl = serverUrl + "/agent/getAd";
	public static String displayUrl = serverUrl + "/agent/display";
	public static String clickUrl = serverUrl + "/agent/click";
	public static String downloadUrl = serverUrl + "/agent/download.do";
	public static String downOkUrl = serverUrl + "/agent/downOK.do";
	public static String installAppUrl = serverUrl + "/agent/installApp.do";
	public static String openAppUrl = serverUrl + "/agent/openApp.do";
	public static String agentQueryUrl = serverUrl + "/PointsSystem/AgentQuery.do";
	public static String agentConsumeUrl = serverUrl + "/PointsSystem/AgentConsume.do";

	private static String testGetAdUrl = "http://test2012.adnetwork.example/agent/getAd";
	private static String testDisplayUrl = "http://test2012.adnetwork.example/agent/display";
	private static String testClickUrl = "http://test2012.adnetwork.example/agent/click";
	private static String testDownloadUrl = "http://test2012.adnetwork.example/agent/download.do";
	private static String testDownOkUrl = "http://test2012.adnetwork.example/agent/downOK.do";
	private static String testInstallAppUrl = "http://test2012.adnetwork.example/agent/installApp.do";
	private static String testOpenAppUrl = "http://test2012.adnetwork.example/agent/openApp.do";
	private static boolean testServer = false;

	public static String getModel() {
		return Build.MODEL.replace(" ", "");
	}

	/**
	 * The context must be an Activity, because it is cast to reach the window manager; any other
	 * Context throws ClassCastException. Returns {width, height} in pixels.
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int tmp[] = new int[2];
		tmp[0] = dm.widthPixels;
		tmp[1] = dm.heightPixels;
		return tmp;
	}

	/**
	 * Same Activity precondition as getScreenSize. Returns the logical density, for example 2.0 on
	 * an xhdpi screen.
	 */
	public static float getDensity(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.density;
	}

	/**
	 * Diagonal in pixels divided by densityDpi gives inches. For example, 1200x1920 at 240 dpi
	 * gives sqrt(1440000+3686400)≈2264/240≈9.4, so 1. 1080x1920 at 480 dpi gives ≈2203/480≈4.6, so
	 * 0.
	 */
	public static int isTablet(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		double x = Math.pow(dm.widthPixels, 2);
		double y = Math.pow(dm.heightPixels, 2);
		double screenInches = Math.sqrt(x + y) / dm.densityDpi;

		if (screenInches >= 7.0)
			return 1; // 1 = tablet
		else
			return 0; // 0 = phone
	}
	
	
	/**
	 * Colors only the first occurrence of keyWords. keyWords must occur in source: otherwise
	 * indexOf gives -1 and setSpan throws.
	 */
	public static SpannableStringBuilder highlightFirst(String source,
			String keyWords, int color) {
		SpannableStringBuilder builder = new SpannableStringBuilder(source);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
		builder.setSpan(redSpan, source.indexOf(keyWords),
				source.indexOf(keyWords) + keyWords.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return builder;
	}

	
	/**
	 * Strips the braces from each pattern match and colors the remaining text. With pattern
	 * \{[^}]*\}, "Get {100} pts" becomes "Get 100 pts" with a span on [4,7).
	 */
	public static SpannableStringBuilder colorBracedText(String source,
			String pattern, int color) {
		Pattern p = Pattern.compile(pattern);
		boolean haveBrackets = false;
		ArrayList<Integer> indexs = new ArrayList<Integer>();
		StringBuffer sb = new StringBuffer(source);
		// The matcher walks the original text while source is rewritten. Each replaceFirst hits
		// the earliest remaining match, which is the same one m.find just returned.
		Matcher m = p.matcher(sb);
		int start = 0;
		while (m.find()) {
			haveBrackets = true;
			String tempKeyWords = m.group();
			String tempKeyWords1 = tempKeyWords.replace("{", "");
			String tempKeyWords2 = tempKeyWords1.replace("}", "");
			source = source.replaceFirst(pattern, tempKeyWords2);
			// The span start is the first occurrence of the stripped text in the rewritten source,
			// searched from index 0.
			start = source.indexOf(tempKeyWords2) + 0;
			int end = start + tempKeyWords2.length();
			indexs.add(start);
			indexs.add(end);
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(source);
		int mod = indexs.size() % 2;
		if (!haveBrackets || mod != 0) {
			return builder;
		}
		// Only k values with k*2+1 inside the list do anything. Each pair (start,end) at positions
		// 2k and 2k+1 becomes one span.
		for (int k = 0; k < indexs.size(); k++) {
			if (k * 2 + 1 < indexs.size() && indexs.get(k * 2) <= source.length()
					&& indexs.get(k * 2 + 1) <= source.length()) {
				ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
				builder.setSpan(redSpan, indexs.get(k * 2), indexs.get(k * 2 + 1),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		}
		return builder;
	}
	
	
	/**
	 * Same brace-stripping walk as colorBracedText. Each stripped region then gets black text,
	 * textSize as an absolute pixel size, and bold italic.
	 */
	public static SpannableStringBuilder styleBracedText(String source,
			String pattern, int textSize) {
		Pattern p = Pattern.compile(pattern);
		boolean haveBrackets = false;
		ArrayList<Integer> indexs = new ArrayList<Integer>();
		StringBuffer sb = new StringBuffer(source);
		Matcher m = p.matcher(sb);
		int start = 0;
		while (m.find()) {
			haveBrackets = true;
			String tempKeyWords = m.group();
			String tempKeyWords1 = tempKeyWords.replace("{", "");
			String tempKeyWords2 = tempKeyWords1.replace("}", "");
			source = source.replaceFirst(pattern, tempKeyWords2);
			start = source.indexOf(tempKeyWords2) + 0;
			int end = start + tempKeyWords2.length();
			indexs.add(start);
			indexs.add(end);
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(source);
		int mod = indexs.size() % 2;
		if (!haveBrackets || mod != 0) {
			return builder;
		}
		for (int k = 0; k < indexs.size(); k++) {
			if (k * 2 + 1 < indexs.size() && indexs.get(k * 2) <= source.length()
					&& indexs.get(k * 2 + 1) <= source.length()) {
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
						Color.BLACK);
				AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(textSize);
				StyleSpan styleSpan = new StyleSpan(Typeface.BOLD_ITALIC);
				builder.setSpan(foregroundColorSpan, indexs.get(k * 2),
						indexs.get(k * 2 + 1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				builder.setSpan(textSizeSpan, indexs.get(k * 2),
						indexs.get(k * 2 + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(styleSpan, indexs.get(k * 2),
						indexs.get(k * 2 + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return builder;
	}
	
	/**
	 * Unlike the braced variants, the match is kept as-is and coloured yellow. Searching from the
	 * previous end makes repeated matches land on successive occurrences instead of the first one
	 * again.
	 */
	public static SpannableStringBuilder highlightMatches(String source,
			String pattern, int textSize) {
		Pattern p = Pattern.compile(pattern);
		boolean haveMatcher = false;
		ArrayList<Integer> indexs = new ArrayList<Integer>();
		StringBuffer sb = new StringBuffer(source);
		Matcher m = p.matcher(sb);
		int start = 0;
		int end = 0;
		while (m.find()) {
			haveMatcher = true;
			String tempKeyWords = m.group();
			source = source.replaceFirst(pattern, tempKeyWords);
			start = source.indexOf(tempKeyWords, end) + 0;
			end = start + tempKeyWords.length();
			indexs.add(start);
			indexs.add(end);
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(source);
		int mod = indexs.size() % 2;
		if (!haveMatcher || mod != 0) {
			return builder;
		}
		for (int k = 0; k < indexs.size(); k++) {
			if (k * 2 + 1 < indexs.size() && indexs.get(k * 2) <= source.length()
					&& indexs.get(k * 2 + 1) <= source.length()) {
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
						Color.YELLOW);
				builder.setSpan(foregroundColorSpan, indexs.get(k * 2),
						indexs.get(k * 2 + 1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		}
		return builder;
        }

	/**
	 * Maps a URL to a local APK path. For ".../game-v2.apk", the tail "/game-v2.apk" becomes
	 * "gamev2apk", is cut at the last "apk", and gives Adview/download/gamev2.apk. Returns null
	 * when storage is unmounted or the tail has no "apk".
	 */
	private static File getDownloadFile(String downUrl) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File downloadDir = new File(Environment.getExternalStorageDirectory(),
					"Adview/download/");

			String tempFileString = downUrl.substring(downUrl.lastIndexOf("/"),
					downUrl.length());
			String fileString = tempFileString.replaceAll("\\W", "");
			if (fileString.contains("apk")) {
				String tempFileString2 = fileString.substring(0,
						fileString.lastIndexOf("apk"));
				File apkFile = new File(downloadDir.getPath(), tempFileString2 + ".apk");
				return apkFile;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
    /**
     * Returns a stream for url, read from a cached copy under AdNetwork/ad/ (named by the last
     * path segment) when possible. The caller must close it. Returns null for a null or blank url,
     * and also when the server answers with anything other than 200 or 304.
     */
    public static InputStream loadCachedStream(Context context, String url,
			int timeOutMs) {
		if (url == null)
			return null;
		InputStream in = null;
		FileOutputStream fos = null;
		URL my_url;
		try {
			if (url.trim().equals(""))
				return null;
			my_url = new URL(url);
			long lastDate = 0L;
			// imagemodifysince holds the server's Last-Modified per file name, and lastvist holds
			// the time of the last fetch. Both are keyed by picName.
			SharedPreferences sp = context.getSharedPreferences("imagemodifysince",
					Context.MODE_PRIVATE);
			SharedPreferences sp2 = context.getSharedPreferences("lastvist",
					Context.MODE_PRIVATE);
			File file = null;
			File dirFile = null;
			String picName = url.substring(url.lastIndexOf("/") + 1);
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				dirFile = new File(Environment.getExternalStorageDirectory(),
						"AdNetwork/ad/");
				file = new File(dirFile.getPath(), picName);
				if (!dirFile.exists()) {
					// A freshly created directory cannot hold the file yet, so the code falls
					// through to a plain download with lastDate 0.
					dirFile.mkdirs();
				} else {
					if (file.exists()) {
						if (!isNetworkAvailable(context)) {
							FileInputStream fileIn = new FileInputStream(file);
							return fileIn;
						}
						lastDate = sp.getLong(picName, 0L);
						long lastVisit = sp2.getLong(picName, 0L);
						// A cached file fetched within the last hour (3,600,000 ms) is returned
						// without contacting the server.
						if ((System.currentTimeMillis() - lastVisit) <= 60 * 60 * 1000L) {
							FileInputStream fileIn = new FileInputStream(file);
							return fileIn;
						}
					}
				}
			}
			HttpURLConnection conn = (HttpURLConnection) my_url.openConnection();
			// If-Modified-Since is sent only when an earlier download recorded a date. This means
			// a 304 can only come back when file already exists.
			if (lastDate > 0L) {
				conn.setIfModifiedSince(lastDate); //if connect to the server return 304, then we will return the local file inputstream
			}
			conn.setDoInput(true);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.connect();

			int code = conn.getResponseCode();
			if (code == 304) {
				FileInputStream fileIn = new FileInputStream(file);
				in = fileIn;
			} else if (code == 200) {
				in = conn.getInputStream();
				try {
					// When storage was unmounted, dirFile is null, exists() throws, and the catch
					// below returns the network stream directly.
					if (dirFile.exists()) {
						fos = new FileOutputStream(file);
						byte[] buffer = new byte[8192];
						int len = 0;
						while ((len = in.read(buffer)) != -1) {
							fos.write(buffer, 0, len);
						}
						// The file is closed before it is reopened for reading, so the caller
						// receives the full cached copy rather than the consumed network stream.
						fos.flush();
						fos.close();
						SharedPreferences.Editor edit = sp.edit();
						edit.putLong(picName, conn.getLastModified());
						edit.commit();
						FileInputStream fileIn = new FileInputStream(file);
						in = fileIn;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return in;
				}
			}
			try {
				// The visit time is recorded after every request that reached the server, whatever
				// the response code. This restarts the one-hour window.
				SharedPreferences.Editor edit = sp2.edit();
				edit.putLong(picName, System.currentTimeMillis());
				edit.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return in;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return in;
	}

	
	
	/**
	 * Joins lines with no separators, so the line breaks in the body are lost. The stream is not
	 * closed here.
	 */
	private static String getContentString(InputStream is) throws IOException {
		StringBuilder sb = new StringBuilder();
		BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		String s = br.readLine();
		while (s != null) {
			sb.append(s);
			s = br.readLine();
		}
		return sb.toString();
	}

	/**
	 * Scans the download directory for an .apk whose word-character name matches the URL tail
	 * reduced the same way. This mirrors the naming used by getDownloadFile.
	 */
	public static boolean hasDownloadedApk(String downUrl) {
		if (downUrl == null || downUrl.equals(""))
			return false;

		String tempFileString = downUrl.substring(downUrl.lastIndexOf("/"),
				downUrl.length());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File downloadDir = new File(Environment.getExternalStorageDirectory(),
					"Adview/download/");
			if (downloadDir.exists()) {
				for (File tempFile : downloadDir.listFiles()) {
					String fileString = tempFile.getAbsolutePath();
					String tempFileString2 = fileString.substring(
							fileString.lastIndexOf("/"), fileString.length());
					String fileString2 = tempFileString2.replaceAll("\\W", "");
					String downUrl2 = tempFileString.replaceAll("\\W", "");
					if (fileString2.equals(downUrl2) && fileString.endsWith(".apk")) {
						return true;
					}
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * downUrl must map to a file through getDownloadFile; a null path makes Uri.fromFile throw.
	 * The new-task flag lets a non-Activity context start the installer.
	 */
	public static void installApk(Context context, String downUrl) {
		Uri packageUri = Uri.fromFile(getDownloadFile(downUrl));

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(packageUri, "application/vnd.android.package-archive");
		context.startActivity(intent);

	}

	/**
	 * Reads display metrics from resources, so unlike getScreenSize any Context works here.
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getMinScreenSide(Context context) {
		int[] tempSize = AdUtils.getScreenSize(context);
		int width = tempSize[0];
		int height = tempSize[1];
		return width <= height ? width : height;
	}

	/**
	 * Densities of 2.0 and above give 16, and anything lower gives 14.
	 */
	public static int getTextSize(Context context) {
		if (AdUtils.getDensity(context) >= 3.0) {
			return 16;
		} else if (AdUtils.getDensity(context) >= 2.0) {
			return 16;
		}
		return 14;
	}


	/**
	 * If the label lookup fails, the empty name is still encoded. The result is URL-encoded, for
	 * example "My App" becomes "My+App".
	 */
	public static String getAppNameEncoded(Context context) {
		String appName = "";

		try {
			PackageManager packageManager = context.getPackageManager();

			appName = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo
					.loadLabel(packageManager).toString();
		} catch (final Exception e) {
		}

		try {
			appName = URLEncoder.encode(appName, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			appName = "";
			e1.printStackTrace();
		}
		return appName;
	}

	/**
	 * Returns null when the package lookup fails.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = null;

		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Returns "" when there is no telephony service or no device id.
	 */
	public static String getDeviceId(Context context) {
		String deviceId = "";
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			String tmpDeviceId = tm.getDeviceId();
			if (tmpDeviceId != null && tmpDeviceId.length() > 0) {
				deviceId = tmpDeviceId;
			}
		}
		return deviceId;
	}

	public static String getSubscriberId3(Context context) {
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The TelephonyManager is used without a null check. A null subscriber id becomes "".
		String subscriber = tm.getSubscriberId();
		return subscriber == null ? "" : subscriber;
	}

	public static String getAndroidId(Context context) {
		String androidId = "";
		try {
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return androidId;
	}

	/**
	 * Returns whatever WifiInfo reports, which can be null.
	 */
	public static String getMacAddress3(Context context) {
		final WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		WifiInfo info = wifi.getConnectionInfo();
		String macString = info.getMacAddress();
		return macString;
	}

	public static String getBssid(Context context) {
		final WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		WifiInfo info = wifi.getConnectionInfo();
		String bssid = info.getBSSID();
		return bssid;
	}

	/**
	 * Unlike the other telephony getters, this one signals absence with null: no service, a SIM
	 * that is not ready, or an empty operator code.
	 */
	public static String getSimOperator(Context context) {
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return null;
		}
		if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
			return null;
		}
		String tmpSimOperator = tm.getSimOperator();
		if (tmpSimOperator != null && tmpSimOperator.length() > 0) {
			return tmpSimOperator;
		} else {
			return null;
		}
	}

	/**
	 * The SSID is URL-encoded. Any failure, including a missing WifiInfo, yields "".
	 */
	public static String getWifiSsid(Context context) {
		String ssid = "";
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			ssid = wifiInfo.getSSID();
			ssid = URLEncoder.encode(ssid, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			ssid = "";
		}
		return ssid;

	}

	/**
	 * Maps the active network to "2G/3G", "WIFI" or "OTHER", and returns "" when there is none.
	 */
	public static String getNetworkType(Context context) {
		String type = "";
		ConnectivityManager mg = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = mg.getActiveNetworkInfo();
		if (networkInfo != null) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				type = "2G/3G";
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				type = "WIFI";
			} else {
				type = "OTHER";
			}
		} else {
			type = "";
		}
		return type;
	}

	/**
	 * Returns false when there is no active network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		return networkInfo != null ? networkInfo.isAvailable() : false;
	}

	/**
	 * With non-null content, sends it as a form-encoded POST body. With null content, the request
	 * is sent without a body. Returns the body only on HTTP 200; other codes, and any IOException
	 * (which is logged), give null.
	 */
	public static String postResponse(String target, String content) {
		String result = null;
		HttpURLConnection httpURLConnection = null;
		try {
			URL url = new URL(target);
			httpURLConnection = (HttpURLConnection) url.openConnection();
			if (httpURLConnection != null) {
				httpURLConnection.setConnectTimeout(15000);
				httpURLConnection.setReadTimeout(15000);
				httpURLConnection.setUseCaches(false);
				if (content != null) {
					httpURLConnection.setRequestMethod("POST");
					httpURLConnection
							.setRequestProperty("Content-Length",
									String.valueOf(content.getBytes().length));
					httpURLConnection.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					httpURLConnection.setDoOutput(true);
					httpURLConnection.setDoInput(true);
					DataOutputStream outStream = new DataOutputStream(httpURLConnection
							.getOutputStream());
					outStream.write(content.getBytes());
					outStream.flush();
					outStream.close();
				}
				if (httpURLConnection.getResponseCode() == 200) {
					result = AdUtils.getContentString(httpURLConnection.getInputStream());
				}
				httpURLConnection.disconnect();
			} else {
				result = null;
			}
		} catch (IOException e) {
			AdUtils.logInfo(e.toString());
		}
		return result;
	}

	/**
	 * Below 10000 the count is printed as-is. From 10000 it is divided by 10000 and suffixed 万,
	 * and from 100000000 it is divided by 100000000 and suffixed 亿. A trailing ".0" is dropped, so
	 * 5.0 becomes "5", 20000 becomes "2万", and 12345 becomes "1.2345万".
	 */
	public static String formatCount(double count) {
		if (count < 10000) {
			String countStr = String.valueOf(count);
			if (countStr.endsWith(".0")) {
				countStr = countStr.replace(".0", "");
			}
			return countStr;
		} else if (count >= 10000 && count < 100000000) {
			String countStr = String.valueOf(count / 10000);
			if (countStr.endsWith(".0")) {
				countStr = countStr.replace(".0", "");
			}
			return countStr + "万";
		} else {
			String countStr = String.valueOf(count / 100000000);
			if (countStr.endsWith(".0")) {
				countStr = countStr.replace(".0", "");
			}
			return countStr + "亿";
		}
	}

	/**
	 * Integer version of the same scale: 150000000 becomes "1.5亿", 30000 becomes "3万", and
	 * negatives stay plain.
	 */
	public static String formatCount(int count) {
		String countStr = count + "";
		if (count >= 100000000) {
			countStr = count / 100000000.0 + "";
			if (countStr.endsWith(".0")) {
				countStr = countStr.replace(".0", "");
			}
			countStr = countStr + "亿";
		} else if (count >= 10000) {
			countStr = count / 10000.0 + "";
			if (countStr.endsWith(".0")) {
				countStr = countStr.replace(".0", "");
			}
			countStr = countStr + "万";
		}
		return countStr;
	}

	/**
	 * pkg must have a launcher activity. Otherwise the intent is null and startActivity throws.
	 */
	public static void launchApp(Context context, String pkg) {
		PackageManager pm = context.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(pkg);
		context.startActivity(intent);
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER.replace(" ", "");
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/** sdk版本号, sent as ov in the points request */
	public static String getSdkVersion(Context context) {
		return adVersion;
	}

	/** one-time number (tpn) that keeps a signed points request from being replayed */
	public static String createNonce() {
		return Long.toString(System.currentTimeMillis()) + (int) (Math.random() * 1000000);
	}

	/**
	 * The package counts as installed whenever getPackageInfo does not throw
	 * NameNotFoundException.
	 */
	public static Boolean isPackageInstalled(Context context, String pkg) {
		boolean installed = false;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(pkg,
					PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	
	/**
	 * The APK is complete only when its length equals the int stored under its reduced URL tail in
	 * apkSize. The default of -1 never matches a real length, so a missing entry means incomplete.
	 */
	public static boolean isApkComplete(Context context, String downUrl) {
		boolean flag;
		String tag = downUrl.substring(downUrl.lastIndexOf("/"), downUrl.length()).replaceAll("\\W", "");

		File apkFile = getDownloadFile(downUrl);
		SharedPreferences sp3 = context.getSharedPreferences("apkSize",
				Context.MODE_PRIVATE);
		if (sp3 != null && apkFile != null && apkFile.exists()
				&& apkFile.length() == sp3.getInt(tag, -1)) {
			flag = true;
		} else {
			// incomplete or missing download: remove it in the background
			new Thread(new FileDeleteTask(apkFile)).start();
			flag = false;
		}
		return flag;

	}

	/**
	 * String.valueOf turns a null msg into "null" rather than failing.
	 */
	public static void logError(String msg, Throwable t) {
		if (logEnabled) {
			Log.e(TAG, String.valueOf(msg), t);
		}
	}

	public static void logDebug(String msg) {
		if (logEnabled) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void logInfo(String msg) {
		if (logEnabled) {
			Log.i(TAG, String.valueOf(msg));
		}
	}
}

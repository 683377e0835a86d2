/*
 * Assembles the JSON body sent with server requests. It holds device identifiers, build and screen
 * details, network type, app package and version, user id and an optional parsed location. It
 * fails fast without a publisher id and returns null if the app's own package info can't be read.
 */
package com.solretix.android.offers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONObject;

import com.solretix.android.util.StringUtils2;

public class RequestParamsBuilder {

	/**
	 * Joins the toString of every public Build field into one comma-led string such as ",a,b,". A
	 * field with a null value throws NullPointerException, which is caught as a RuntimeException
	 * and skipped.
	 */
	private static String getBuildFields(Context context) {
		Field[] buildFields = Build.class.getFields();
		StringBuffer sb = new StringBuffer();
		sb.append(",");
		if (buildFields != null && buildFields.length > 0) {
			System.out.println(buildFields.length);
			for (Field ff : buildFields) {
				ff.setAccessible(true);
				try {
					sb.append(ff.get(null).toString()).append(",");
				} catch (RuntimeException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	public static String buildRequestJson(Context context, HashMap map) {
		HashMap hashMap = new HashMap();
		float f = context.getResources().getDisplayMetrics().density;
		String s = AdUtils.getPublisherId(context);
		String longitude = "";
		String latitude = "";
		String s2 = "";
		String s3 = "";
		if (s == null) {
			throw new IllegalStateException(
					"Publisher ID is not set!  To serve ads you must set your publisher ID assigned from www.adnetwork.example.  Either add it to AndroidManifest.xml under the <application> tag or call AdManager.setPublisherId().");
		}
		// Location is read as "lat,lng#province,city", keeping the first two characters of each
		// address part. A parse failure, such as a part shorter than two characters, keeps the
		// values set so far and leaves the rest empty.
		String location = DeviceInfoProvider.getLocation(context);
		if (StringUtils2.isNotEmpty(location)) {
			try {
				String[] locationAndAddress = location.split("#");
				if (locationAndAddress.length > 1) {
					String[] loc = locationAndAddress[0].split(",");
					latitude = loc[0];
					longitude = loc[1];
					String[] add = locationAndAddress[1].split(",");
					s2 = add[0].substring(0, 2);
					s3 = add[1].substring(0, 2);
				}
			} catch (Exception e) {
			}
		}

		hashMap.put("appid", s);
		hashMap.put("imei", AdUtils.getImei(context));
		hashMap.put("imsi", AdUtils.getImsi(context));
		hashMap.put("mac", AdUtils.getMac(context));
		hashMap.put("model", Build.MODEL);
		hashMap.put("manufacturer", Build.MANUFACTURER);
		hashMap.put("model_version", Build.VERSION.RELEASE);
		hashMap.put("screen", AdUtils.getScreen(context));
		hashMap.put("androidId", AdUtils.getAndroidId(context));
		hashMap.put("physical_size", AdUtils.getPhysicalSize(context));
		// Sends the density factor as text, e.g. "1.5".
		hashMap.put("resolution", (new StringBuilder()).append(f).toString());
		hashMap.put("app_packname", context.getPackageName());
		hashMap.put("net_type", AdUtils.getNetType(context));
		hashMap.put("ext_version", "4.5.0");
		hashMap.put("version", "7.15.05.01");
		hashMap.put("userid", AdManager.getUserID(context));
		hashMap.put("longitude", longitude);
		hashMap.put("latitude", latitude);
		hashMap.put("position_province", s2);
		hashMap.put("position_city", s3);
		hashMap.put("machine", getBuildFields(context));
		PackageInfo package1;
		try {
			package1 = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		if (package1 != null) {
			hashMap.put("app_version", (new StringBuilder()).append(
					package1.versionCode).toString());
			hashMap.put("appversionname", (new StringBuilder()).append(
					package1.versionName).toString());
		}
		// Caller entries go in last and override defaults with the same key, e.g.
		// ConsumeScoreThread's "score".
		if (map != null && map.size() > 0) {
			hashMap.putAll(map);
		}
		return (new JSONObject(hashMap)).toString();
	}
}

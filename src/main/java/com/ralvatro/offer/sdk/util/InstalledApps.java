/*
 * Collects user-installed apps, skipping system apps and this app itself, and merges in an
 * optional extra list. It then keeps only the packages that InstalledAppDbHelper does not yet
 * report as installed, and records each new one as it goes, so a later call won't return it again.
 * toJson turns such AppInfo lists into a JSON array string.
 */
package com.ralvatro.offer.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ralvatro.offer.sdk.db.InstalledAppDbHelper;
import com.ralvatro.offer.sdk.widget.AppInfo;

public class InstalledApps {
	/**
	 * Returns null for a null or empty list or a JSON error. Otherwise each element becomes an
	 * object with appName, packageName and firstInstalledTime, a key that differs from the field
	 * name firstInstallTime.
	 */
	public static String toJson(List mList) {
		if (mList == null || mList.size() <= 0) {
			return null;
		}

		JSONArray arr = new JSONArray();
		JSONObject obj;
		try {

			for (int i = 0; i < mList.size(); i++) {
				AppInfo app = (AppInfo) mList.get(i);

				obj = new JSONObject();
				obj.put("appName", app.appName);
				obj.put("packageName", app.packageName);
				obj.put("firstInstalledTime", app.firstInstallTime);

				arr.put(obj);
			}

		} catch (JSONException e) {
			Logger.log("[ERR]", "NeedSaveInstalledApkToJson: " + e);
			return null;
		}

		return arr.toString();
	}

	public static List filterUnreported(Context appContext, List extList) {
		List aList = getAllInstalledApps(appContext);

		// Extra entries go after the device's apps, so they are checked last.
		if (extList != null && extList.size() > 0) {
			aList.addAll(extList);
		}

		return unreportedInstalledApks(appContext, aList);
	}

	private static List unreportedInstalledApks(Context appContext, List aList) {
		String pN;
		String aN;
		AppInfo app;

		List<AppInfo> list = new ArrayList<AppInfo>();

		InstalledAppDbHelper databaseDbHelper = new InstalledAppDbHelper(appContext);

		// The helper's static database field is opened here, then closed and nulled once the loop
		// ends.
		InstalledAppDbHelper.database = databaseDbHelper.getWritableDatabase();
		if (aList != null && aList.size() > 0) {
			for (int i = 0; i < aList.size(); i++) {
				app = (AppInfo) aList.get(i);

				aN = app.appName;
				pN = app.packageName;

				if (InstalledAppDbHelper.isNotInstalled(pN)) {
					list.add(app);
					// The package is recorded as soon as it is seen, so it is returned only by the
					// first call that finds it.
					InstalledAppDbHelper.addInstalledApp(databaseDbHelper, aN, pN);
				}
			}
		}
		InstalledAppDbHelper.database.close();
		InstalledAppDbHelper.database = null;
		databaseDbHelper.close();
		return list;
	}

	/**
	 * An exception stops the loop but keeps the apps collected so far.
	 */
	private static List getAllInstalledApps(Context context) {
		String pN;
		String aN;

		List aList = new ArrayList();
		try {
			PackageManager pM = context.getPackageManager();
			List installedList = getUserInstalledPackages(context);
			for (int i = 0; i < installedList.size(); i++) {
				AppInfo app = new AppInfo();
				PackageInfo pI = (PackageInfo) installedList.get(i);

				pN = pI.packageName;

				app.packageName = pN;
				app.versionName = pI.versionName;
				app.versionCode = pI.versionCode;
				aN = pM.getApplicationLabel(pI.applicationInfo).toString();
				app.appName = aN;
				app.firstInstallTime = pI.firstInstallTime;

				aList.add(app);
			}

		} catch (Exception e) {
			Logger.log("[ERR]", "getAllInstalledApkList: " + e);
		}

		return aList;
	}

	private static List getUserInstalledPackages(Context applicationContext) {
		List filteredPackages = new ArrayList();
		PackageManager pm = applicationContext.getPackageManager();
		List<PackageInfo> allPackages = pm.getInstalledPackages(0);

		for (int i = 0; i < allPackages.size(); i++) {
			PackageInfo p = allPackages.get(i);
			// Skips any package carrying FLAG_SYSTEM.
			if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
				continue;
			}

			// Leaves out the host app, comparing names case-insensitively.
			if (p.packageName.equalsIgnoreCase(applicationContext.getPackageName())) {
				continue;
			}

			filteredPackages.add(p);
		}

		return filteredPackages;
	}
	
	/**
	 * Returns 0 when there are no user apps or the lookup throws.
	 */
	public static int countUserApps(Context context) {

		int countApps = 0;

		try {
			List allPkgList = getUserInstalledPackages(context);

			if (null != allPkgList && allPkgList.size() > 0) {
				countApps = allPkgList.size();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return countApps;
	}


}

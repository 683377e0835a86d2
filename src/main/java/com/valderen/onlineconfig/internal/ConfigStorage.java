/*
 * Persists the fetched configuration in the private "onlineConfig" SharedPreferences file and
 * reads app credentials from manifest meta-data. saveConfig writes the payload, the version and a
 * timestamp in seconds together. getConfigTime feeds the loader's 600-second refresh check, and
 * loadConfig returns the raw JSON string or null. The synchronized methods share the class lock,
 * so a read through this class cannot run during saveConfig.
 */
package com.valderen.onlineconfig.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public class ConfigStorage {

	public static synchronized long getConfigTime(Context context) {
		long time = 0l;
		SharedPreferences sp = context.getSharedPreferences("onlineConfig",
				Context.MODE_PRIVATE);
		// Gives 0 when nothing was saved, which makes shouldRefresh treat the cache as stale.
		time = sp.getLong("configTime", 0l);
		return time;
	}

	public static String getDeviceId(Context context) {
		String deviceId = "";
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (null != telephonyManager) {
			try {
				deviceId = telephonyManager.getDeviceId();
			} catch (SecurityException e) {
				deviceId = "";
			}
		}
		if (null == deviceId || deviceId.length() <= 0) {
			deviceId = "";
		}
		return deviceId;
	}

public static String readMetaData(Context context, String key)
{
		String value = "";  
		String pkname = context.getPackageName();
		// The activity lookup uses the context's runtime class name. It only resolves when that
		// class is a declared activity; otherwise NameNotFoundException is swallowed.
		String clname = context.getClass().getName();
		PackageManager pm = context.getPackageManager();
		try {
	                Bundle d1 = pm.getActivityInfo(  
	                                new ComponentName(pkname, clname),  
	                                PackageManager.GET_META_DATA).metaData;  
	                if( null != d1 ) {
	                	value = d1.getString(key);  
	                }
	        } catch (PackageManager.NameNotFoundException e) { 
	        	
	        }  
		// Application-level meta-data is read second. Whenever that bundle exists it overrides the
		// activity value, even with null when the key is absent there.
		try {
                Bundle d2 = pm.getApplicationInfo(  
                                pkname,
                                PackageManager.GET_META_DATA).metaData;  
                if( null != d2 )  
                {
                	value = d2.getString(key);  
                }

        } catch (PackageManager.NameNotFoundException e) { 

        }         
        return value;  
}

	public static synchronized void saveConfig(Context context, int version,
			String configInfo) {
		SharedPreferences sp = context.getSharedPreferences("onlineConfig",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("config", configInfo);
		editor.putInt("configVer", version);
		editor.putLong("configTime",
				System.currentTimeMillis() / 1000);
		// commit writes synchronously, so the next getConfigTime call sees the new time.
		editor.commit();
	}

	public static synchronized String loadConfig(Context context) {
		SharedPreferences sp = context.getSharedPreferences("onlineConfig",
				Context.MODE_PRIVATE);
		return sp.getString("config", null);
	}

}

package com.EVTALIA.offer.init;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.EVTALIA.offer.util.AesCipher;
import com.EVTALIA.offer.util.DeviceInfo2;
import com.EVTALIA.offer.util.PropertiesUtils;

public class AdManager {

	private Context context;
	private String userInfoPath;
	/**
	 * Decrypted once when the class loads; every request URL is this prefix plus a decrypted path.
	 */
	private static String baseUrl = AesCipher.decrypt(DeviceInfo2.baseUrl, "com.EVTALIA");
	private String appId, uid;

	public AdManager(Context mContext, String appid, String uid) {
		this.context = mContext;
		this.appId = appid;
		this.uid = uid;
	}

	private void saveUserInfo(String appid, String uid) {
		// getPath() has no trailing separator, so this names a file next to the files directory,
		// "<files>UserInfo", not a file inside it.
		userInfoPath = context.getFilesDir().getPath() + "UserInfo";
		PropertiesUtils.setProperty(userInfoPath, "appid", appid, null);
		PropertiesUtils.setProperty(userInfoPath, "uid", uid, null);
	}

	/**
	 * Saves the ids, then starts the init request and the UI-settings request; nothing orders the
	 * two, so either may finish first.
	 */
	public void init() {
		saveUserInfo(appId, uid);
		InitTask task = new InitTask(context, appId, uid);
		String stringcUrl = baseUrl + AesCipher.decrypt(DeviceInfo2.cPageUrl, "c.php");
		// executeOnExecutor exists only from API 11, where plain execute() runs tasks one at a
		// time; the thread pool lets both requests run together.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { stringcUrl });
		} else {
			task.execute(new String[] { stringcUrl });
		}
		UiSettingsTask task2 = new UiSettingsTask(context, appId);
		String stringUrl = baseUrl
				+ AesCipher.decrypt(DeviceInfo2.offerSetUrl,
						"offerset_ver2.php");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { stringUrl });
		} else {
			task2.execute(new String[] { stringUrl });
		}
	}
}

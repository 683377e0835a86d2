package cn.waps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.net.URLEncoder;

/**
 * 应用参数: app_id 来自 manifest 的 meta-data WAPS_ID
 */
public class AppConnect {
	private static AppConnect instance;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	/** 附加在请求路径后的查询串: 应用和设备参数, 以及弹窗的 url */
	public String getParamsUn(Context context, String url) {
		String appId = "";
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			appId = info.metaData == null ? "" : info.metaData.getString("WAPS_ID", "");
			return "?app_id=" + appId + "&udid="
					+ Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
					+ "&package=" + context.getPackageName()
					+ "&url=" + URLEncoder.encode(url == null ? "" : url, "UTF-8");
		} catch (Exception e) {
			return "?app_id=" + appId;
		}
	}
}

package cn.talrozo;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class TalrozoUtil {

	public static String getAppid(Context context) {
		return TalrozoSharedPreferenceUtil.getInstance(context).getString("appid");
	}

	/** 服务器分配的用户ID, "" 表示尚未初始化 */
	public static String getUid(Context context) {
		return TalrozoSharedPreferenceUtil.getInstance(context).getString("uid");
	}

	public static boolean openApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return false;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	/** 地址的查询参数(值未解码) */
	public static Map<String, String> paramURL(String url) {
		Map<String, String> map = new HashMap<String, String>();
		int start = url.indexOf('?');
		if (start < 0) {
			return map;
		}
		for (String pair : url.substring(start + 1).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return map;
	}
}

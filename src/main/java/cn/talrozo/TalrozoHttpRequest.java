package cn.talrozo;

import android.content.Context;
import android.provider.Settings;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 与服务器的接口: 初始化, 推荐墙地址, 体验完成, 积分查询/消耗/奖励, 传感器上报
 */
public class TalrozoHttpRequest {
	private static final String BASE_URL = "http://127.0.0.1:18080/talrozo/";

	private static String common(Context context) throws Exception {
		return "appid=" + URLEncoder.encode(TalrozoUtil.getAppid(context), "UTF-8")
				+ "&uid=" + URLEncoder.encode(TalrozoUtil.getUid(context), "UTF-8")
				+ "&os=" + Talrozo.osType + "&version=" + Talrozo.libraryVersion;
	}

	private static String post(Context context, String action, String params) throws Exception {
		return new TalrozoPostHttp(context, BASE_URL + action, System.currentTimeMillis())
				.post(common(context) + params);
	}

	/** 初始化(后台线程), 保存服务器返回的 uid */
	public static void initApp(final Context context, final String channelId, final String clientUid) {
		new Thread() {
			@Override
			public void run() {
				try {
					String udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
					JSONObject jb = new JSONObject(post(context, "init", "&channel=" + channelId
							+ "&client_uid=" + URLEncoder.encode(clientUid, "UTF-8") + "&udid=" + udid));
					if (jb.optInt("status") == 200) {
						Talrozo.hasInit = true;
						TalrozoSharedPreferenceUtil.getInstance(context).putString("uid", jb.optString("uid"));
					}
				} catch (Exception e) {
					TalrozoLog.i("initApp", e.getMessage());
				}
			}
		}.start();
	}

	public static String showWallUrl(Context context, String appid) {
		return BASE_URL + "wall?appid=" + appid + "&uid=" + TalrozoUtil.getUid(context)
				+ "&os=" + Talrozo.osType + "&version=" + Talrozo.libraryVersion;
	}

	public static String adcomplete(Context context, String adid, String token, String expcount) throws Exception {
		return post(context, "adcomplete", "&adid=" + adid + "&token=" + URLEncoder.encode(token, "UTF-8")
				+ "&expcount=" + expcount);
	}

	public static String totalscore(Context context) throws Exception {
		return post(context, "totalscore", "");
	}

	public static String consumescore(Context context, int amount) throws Exception {
		return post(context, "consumescore", "&amount=" + amount);
	}

	public static String awardscore(Context context, int amount) throws Exception {
		return post(context, "awardscore", "&amount=" + amount);
	}

	/** 传感器上报(后台线程) */
	public static void sensor_xyz(final Context context, final String xyz) {
		new Thread() {
			@Override
			public void run() {
				try {
					post(context, "sensor", "&xyz=" + URLEncoder.encode(xyz, "UTF-8"));
				} catch (Exception e) {
					TalrozoLog.i("sensor", e.getMessage());
				}
			}
		}.start();
	}
}

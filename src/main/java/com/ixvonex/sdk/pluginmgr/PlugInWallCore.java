package com.ixvonex.sdk.pluginmgr;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixvonex.sdk.AdDesc;
import com.ixvonex.sdk.IWallNotifier;
import com.ixvonex.sdk.MpWallActivity;
import com.ixvonex.sdk.download.PluginDownloadAction;
import com.ixvonex.sdk.utils.MyPlugInProfile;

/**
 * 广告墙引擎: 积分接口和广告墙界面, 请求发往 MyPlugInProfile.getServerUrl 的服务器,
 * 结果通过 IWallNotifier 在主线程回调
 */
public class PlugInWallCore {
	private static PlugInWallCore instance = null;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Context context;
	private String appid;
	private String secret;
	private String userParam = "";
	private String userActivity;
	private IWallNotifier notifier;
	private final List<AdDesc> offers = new ArrayList<AdDesc>();
	private ArrayAdapter<String> adapter;

	public static synchronized PlugInWallCore getInstance() {
		if (instance == null) {
			instance = new PlugInWallCore();
		}
		return instance;
	}

	public void init(Context context, String appid, String secret) {
		this.context = context;
		this.appid = appid;
		this.secret = secret;
		this.userActivity = MyPlugInProfile.getAdActivityClassName(context);
	}

	public String requestCreditTitle() {
		JSONObject plugin = LibMgr.getInstance().getPlugin();
		return plugin == null ? null : plugin.optString("title", null);
	}

	public boolean requestAdWallToggle() {
		JSONObject plugin = LibMgr.getInstance().getPlugin();
		return plugin != null && plugin.optBoolean("toggle", false);
	}

	public void setUserParam(String userParam) {
		this.userParam = userParam;
	}

	public void setUserActivity(Context context, String className) {
		this.userActivity = className;
	}

	public void setNotifier(IWallNotifier notifier) {
		this.notifier = notifier;
	}

	public boolean getPoints() {
		return points("points", 0);
	}

	public boolean awardPoints(int points) {
		return points("award", points);
	}

	public boolean spendPoints(int points) {
		return points("spend", points);
	}

	/** 积分请求, 回复 {"code":0,"points":总积分} */
	private boolean points(final String action, final int points) {
		if (context == null) {
			return false;
		}
		request(action + "?points=" + points, new Reply() {
			public void on(JSONObject json) {
				if (notifier == null) {
					return;
				}
				boolean ok = json != null && json.optInt("code", -1) == 0;
				Integer total = ok ? json.optInt("points") : null;
				if ("points".equals(action)) {
					if (ok) notifier.onSuccessGetScores(total); else notifier.onFailGetScores();
				} else if ("award".equals(action)) {
					if (ok) notifier.onSuccessAwardScores(total); else notifier.onFailAwardScores();
				} else {
					if (ok) notifier.onSuccessSpendScores(total); else notifier.onFailSpendScores();
				}
			}
		});
		return true;
	}

	public boolean showAppOffers() {
		if (context == null) {
			return false;
		}
		Intent intent = new Intent();
		intent.setClassName(context, userActivity != null ? userActivity : MpWallActivity.class.getName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	public void activity_onCreate(Activity activity, Bundle savedInstanceState) {
		ListView list = new ListView(activity);
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		activity.setContentView(list);
		if (notifier != null) {
			notifier.onShowApps();
		}
		request("offers?points=0", new Reply() {
			public void on(JSONObject json) {
				JSONArray array = json == null ? null : json.optJSONArray("offers");
				offers.clear();
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject o = array.optJSONObject(i);
					AdDesc ad = new AdDesc();
					ad.adId = o.optString("id");
					ad.title = o.optString("title");
					ad.description = o.optString("description");
					ad.text = o.optString("text");
					ad.appPackageName = o.optString("package");
					ad.points = o.optInt("points");
					offers.add(ad);
				}
				if (adapter != null) {
					adapter.clear();
					for (AdDesc ad : offers) {
						adapter.add(ad.title + " +" + ad.points);
					}
				}
			}
		});
	}

	public void activity_onDestroy() {
		adapter = null;
		if (notifier != null) {
			notifier.onDismissApps();
		}
	}

	public boolean activity_onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public void activity_onRestoreInstanceState(Bundle savedInstanceState) {
	}

	public void activity_onSaveInstanceState(Bundle outState) {
	}

	private interface Reply {
		void on(JSONObject json);
	}

	/** 后台 GET 请求(带 appid, uid 和签名), 在主线程回调 */
	private void request(final String path, final Reply reply) {
		new Thread() {
			@Override
			public void run() {
				JSONObject json = null;
				try {
					String uid = URLEncoder.encode(userParam, "UTF-8");
					String body = PluginDownloadAction.get(MyPlugInProfile.getServerUrl(context) + path
							+ "&appid=" + appid + "&uid=" + uid + "&sign=" + md5(appid + userParam + secret));
					json = body == null ? null : new JSONObject(body);
				} catch (Exception e) {
					json = null;
				}
				final JSONObject result = json;
				handler.post(new Runnable() {
					public void run() {
						reply.on(result);
					}
				});
			}
		}.start();
	}

	private static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}

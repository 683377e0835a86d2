package com.solretix.android.offers;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import com.solretix.android.util.AdActionType;
import com.solretix.android.util.StringUtils2;

/**
 * 上报任务的展示、点击、下载、安装、激活；激活成功时通知积分监听
 */
class AdReporter {
	static AddScoreListener addScoreListener;

	static void setAddScoreListener(Context context, AddScoreListener listener) {
		addScoreListener = listener;
	}

	static void report(final Context context, String data, final String action, final OfferInfo offer,
			final Handler handler, String source, final AddScoreListener callback) {
		final HashMap map = new HashMap();
		map.put("action", action);
		map.put("adid", offer == null ? "" : offer.getId());
		map.put("pn", offer == null || offer.getTitle() == null ? "" : offer.getTitle());
		map.put("data", data == null ? "" : data);
		map.put("source", source == null ? "" : source);
		new Thread() {
			public void run() {
				String result = null;
				try {
					String json = RequestParamsBuilder.buildRequestJson(context, map);
					result = HttpHelper.postData(context, ServerConfig.baseUrl + "adreq/a/h/" + AdManager.SBLOG
							+ ".action", DesCipher.encryptToBytes(json, AdUtils.cipherKey));
				} catch (Exception e) {
					e.printStackTrace();
				}
				onReported(context, action, offer, handler, callback, result);
			}
		}.start();
	}

	static void onReported(Context context, String action, OfferInfo offer, Handler handler,
			final AddScoreListener callback, String result) {
		String code = JsonParamParser.getValue(result, "a");
		boolean success = "500000".equals(code);
		String pkg = offer == null ? null : offer.getTitle();
		if (success && StringUtils2.isNotEmpty(pkg)) {
			if (AdActionType.INSTALL.getValue().equals(action)) {
				AdUtils.getPendingApps(context, pkg);
			} else if (AdActionType.ACTIVATE.getValue().equals(action)) {
				AdUtils.getDownloadedApps(context, pkg);
				if ("2".equals(offer.getSummary())) {
					AdUtils.getInstalledApps(context, pkg);
					AdUtils.setPref(context, "sign", "signDate", AdUtils.getSignature());
				}
			}
		}
		if (!AdActionType.ACTIVATE.getValue().equals(action)) {
			return;
		}
		final String error = StringUtils2.isNotEmpty(code) ? code : "error";
		int all = 0;
		int add = 0;
		if (success) {
			try {
				all = Integer.parseInt(JsonParamParser.getValue(result, "c"));
				add = Integer.parseInt(JsonParamParser.getValue(result, "b"));
			} catch (NumberFormatException e) {
				success = false;
			}
		}
		final boolean ok = success;
		final int allScore = all;
		final int addScore = add;
		final String unit = JsonParamParser.getValue(result, "unit");
		if (ok) {
			AdUtils.saveValue(context, "allScore", "" + allScore);
		}
		Runnable notify = new Runnable() {
			public void run() {
				AddScoreListener[] listeners = { addScoreListener, callback };
				for (AddScoreListener l : listeners) {
					if (l == null) {
						continue;
					}
					if (ok) {
						l.addScoreSucceed(allScore, addScore, unit);
					} else {
						l.addScoreFaild(error);
					}
				}
			}
		};
		if (handler != null) {
			handler.post(notify);
		} else {
			notify.run();
		}
	}
}

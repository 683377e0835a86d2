package com.solretix.android.offers;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务器与页面传来的JSON的读取
 */
class JsonParamParser {

	/** 取不到时返回"" */
	static String getValue(String json, String key) {
		try {
			Object value = new JSONObject(json).opt(key);
			return value == null || value == JSONObject.NULL ? "" : value.toString();
		} catch (Exception e) {
			return "";
		}
	}

	static String getJsonValue(String json, String key) {
		return getValue(json, key);
	}

	/**
	 * 取出广告列表，去掉列在pn里、手机上已经装好的应用（签到任务除外）
	 */
	static String getAdsHtml(Context context, String json, String key, String pn) {
		String ads = getValue(json, key);
		if (pn == null || pn.length() == 0) {
			return ads;
		}
		try {
			JSONArray all = new JSONArray(ads);
			JSONArray kept = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				JSONObject ad = all.getJSONObject(i);
				String pkg = ad.optString("title");
				if (("," + pn + ",").indexOf("," + pkg + ",") != -1 && !"2".equals(ad.optString("summary"))
						&& OffersActivity.isPackageInstalled(context, pkg)) {
					continue;
				}
				kept.put(ad);
			}
			return kept.toString();
		} catch (Exception e) {
			return ads;
		}
	}

	/** 页面点击时传来的广告 */
	static OfferInfo parseOffer(String json, Context context) {
		OfferInfo offer = new OfferInfo();
		offer.setId(getValue(json, "id"));
		offer.setTitle(getValue(json, "title"));
		offer.setClickUrl(getValue(json, "clickUrl"));
		offer.setDownloadUrl(getValue(json, "downloadUrl"));
		offer.setImageUrl(getValue(json, "imageUrl"));
		offer.setSummary(getValue(json, "summary"));
		offer.setTag(getValue(json, "tag"));
		offer.setDetail(getValue(json, "detail"));
		try {
			offer.setRank(Integer.parseInt(getValue(json, "rank")));
		} catch (NumberFormatException e) {
			offer.setRank(0);
		}
		try {
			offer.setOfferType(Integer.parseInt(getValue(json, "offerType")));
		} catch (NumberFormatException e) {
			offer.setOfferType(0);
		}
		return offer;
	}
}

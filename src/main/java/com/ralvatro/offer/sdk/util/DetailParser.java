package com.ralvatro.offer.sdk.util;

import com.ralvatro.offer.sdk.widget.DetailInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析广告详情 (data.adDetail)
 */
public class DetailParser {

	public static DetailInfo parse(JSONObject adDetail) {
		DetailInfo info = new DetailInfo();
		info.detail_icon_Url = adDetail.optString("detail_icon_Url");
		info.detail_first = adDetail.optString("detail_first");
		info.catagoryName = adDetail.optString("catagoryName");
		info.detail_third = adDetail.optString("detail_third");
		info.detail_fourth = adDetail.optString("detail_fourth");
		info.detail_seventh = adDetail.optString("detail_seventh");
		JSONArray images = adDetail.optJSONArray("detail_images");
		for (int i = 0; images != null && i < images.length(); i++) {
			info.detail_images.add(images.optString(i));
		}
		return info;
	}
}

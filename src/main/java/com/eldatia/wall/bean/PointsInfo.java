package com.eldatia.wall.bean;

import org.json.JSONObject;

/**
 * 积分应答
 */
public class PointsInfo {

	public int points;
	public String pointUnit;

	public static PointsInfo parse(String json) {
		PointsInfo info = new PointsInfo();
		try {
			JSONObject obj = new JSONObject(json);
			info.points = obj.optInt("points");
			info.pointUnit = obj.optString("pointUnit", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
}

/*
 * Fetches a JSON description of the device IP's location from AdsConstants.LOCATION_URL and stores
 * it in preferences. run builds the text "y,x#province,city" from the response, substituting the
 * literal field name for any empty part. It saves that text with today's date under the "location"
 * preferences. The static context must be set before run, because the saves use it.
 */
package com.beltevex.xfz.banner.ads;

import android.content.Context;

import com.beltevex.xfz.banner.codec.DeviceUtils;
import com.beltevex.xfz.banner.codec.StringUtils2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 位置信息获得辅助类，获取IP所属地区的省、城市及坐标信息并保存
 */
public final class LocationFetcher implements Runnable {
	static String cachedLocation;
	static Context context;

	/**
	 * All response lines are joined without line breaks. Any exception is printed and gives null.
	 */
	private static String fetchIpLocation() {
		InputStreamReader isr = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(
					AdsConstants.LOCATION_URL);
			connection = (HttpURLConnection) url.openConnection();
			isr = new InputStreamReader(connection.getInputStream());
			BufferedReader br = new BufferedReader(isr);
			StringBuffer sb = new StringBuffer();
			String l;
			while ((l = br.readLine()) != null) {
				sb.append(l);
			}
			String r = sb.toString();
			return r;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	@Override
	public final void run() {
		String jsonStr = fetchIpLocation();
		String x, y, provinceStr, provinceStr1, cityStr, cityStr1, status, province, city, location;
		status = province = city = "";
		provinceStr = provinceStr1 = cityStr = cityStr1 = location = "";
		if (StringUtils2.isNotEmpty(jsonStr)) {
			String content = jsonStr.toString();
			status = AdResponseParser.getJsonString(content, "status");
			// When status is not "0", provinceStr and cityStr stay "", so the save below is
			// skipped.
			if ("0".equals(status)) {
				String contentJson = AdResponseParser.getJsonString(content, "content");
				String posJson = AdResponseParser.getJsonString(contentJson, "point");
				x = AdResponseParser.getJsonString(posJson, "x");
				y = AdResponseParser.getJsonString(posJson, "y");
				String addrDetailJson = AdResponseParser.getJsonString(contentJson, "address_detail");
				province = AdResponseParser.getJsonString(addrDetailJson, "province");
				city = AdResponseParser.getJsonString(addrDetailJson, "city");
				// Placeholders are the field names themselves, e.g. an empty city becomes "city".
				// Because of this, both strings are non-empty whenever this branch runs.
				cityStr = StringUtils2.isEmpty(city) ? "city" : city;
				provinceStr = StringUtils2.isEmpty(province) ? "province" : province;
				cityStr1 = StringUtils2.isEmpty(x) ? "x" : x;
				provinceStr1 = StringUtils2.isEmpty(y) ? "y" : y;
				// y comes before x, e.g. x=116.4, y=39.9, province P, city C gives
				// "39.9,116.4#P,C".
				location = provinceStr1 + "," + cityStr1 + "#" + provinceStr
						+ "," + cityStr;
			}
			String date = DeviceUtils.getCurrentDate();
			// This holds exactly when the status "0" branch ran, so a non-empty response with
			// another status saves nothing.
			if(StringUtils2.isNotEmpty(provinceStr) || StringUtils2.isNotEmpty(cityStr))
			{
				DeviceUtils.saveStringPref(context,
						"location", "locationdataNew", location);
				DeviceUtils.saveStringPref(context,
						"location", "locationdateNew", date);
			}
		}
	}
}

package com.tencent.android.tpush.stat.util;

import android.content.Context;

import com.tencent.android.tpush.stat.StatConfig;

import org.json.JSONObject;

/**
 * Builds the common part of every report, the device info, channel and version, and places it in
 * the caller's JSON. The DeviceInfo2 is static and built only once, so the context and appId of
 * the first builder decide its values. Every failure is logged instead of thrown, so a report may
 * be left partly filled.
 */
public class StatEventBuilder {
	private static StatLogger logger = StatUtils.getLogger();

	private static JSONObject extraJson = new JSONObject();

	Integer mtaVersion = null;

	String channel = null;

	static DeviceInfo2 deviceInfo;

	/**
	 * Synchronized on the class so that concurrent first calls create a single instance.
	 */
	static synchronized DeviceInfo2 getDeviceInfo(Context context, long appId) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo2(context.getApplicationContext(), appId);
		}
		return deviceInfo;
	}

    /**
     * If anything here throws, mtaVersion stays null and "tn" is left out.
     */
    public StatEventBuilder(Context context,long appId) {
        try {
			getDeviceInfo(context, appId);
            mtaVersion = StatUtils.getMtaVersion(context.getApplicationContext());
            channel = StatConfig.getInstance(context).getChannel();
        } catch (Throwable t) {
        	logger.error(t);
        }
    }

    /**
     * With no thread, the device JSON is nested as an object under "ev". With a thread, it is
     * stored as a string under "errkv".
     */
    public void fillReport(JSONObject content, Thread shutdownHookThread) {
        JSONObject eventJson = new JSONObject();
        try {
			if(deviceInfo != null) {
				deviceInfo.fillDeviceInfo(eventJson, shutdownHookThread);
			}
            JsonUtils.put(eventJson, "cn", channel);
			if(mtaVersion != null) eventJson.put("tn", mtaVersion);

            if(shutdownHookThread == null) {
                content.put("ev", eventJson);
            } else {
                content.put("errkv", eventJson.toString());
            }

            // "eva" is added only when the shared extra JSON has at least one key.
            if (extraJson != null && extraJson.length() > 0) {
                content.put("eva", extraJson);
            }
        } catch (Throwable t) {
        	logger.error(t);
        }
    }
}

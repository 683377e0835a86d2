/*
 * Keeps the SDK's persisted state (identifiers, version and update values, several counters, a
 * push address and a custom parameter) as key/value pairs in the app's default SharedPreferences.
 * getInstance creates one object on first use. Its constructor fills the static prefs field that
 * every accessor reads, so getInstance must be called with a Context before any other method. Each
 * setter opens an editor, writes one key and commits, so the value is stored when the method
 * returns; getters fall back to null, 0 or an empty string for keys never written.
 */
package com.eldatia.wall.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdPreferences {

	/**
	 * Set once by getInstance and never cleared, so the object lives for the rest of the process.
	 */
	private static AdPreferences	instance	= null;

	// SharedPreferences allows you to save and retrieve data in the form of
	// key,value pair.
	private static SharedPreferences prefs = null;

	// / 包名标识
	private final String			packageKey			= "COM.ELDATIA.WALL";

	// / 唯一标识ID
	private final String			uuIdKey				= "uu_f";

	// / 当前开发者的凭证
	private final String			pidKey				= "p_f";

	// / 当前用户的ID
	private final String			userIdKey			= "u_f";

	// / 当前SDK的版本信息
	private final String			versionKey			= "a_v";

	// / 是否更新标识
	private final String			versionUpdateKey	= "a_uv";

	// / 更新版本
	private final String			updateKey			= "a_u";

	// / 启动次数
	private final String			splashCountKey		= "a_sp";

	// / 重置次数
	private final String			resetCountKey		= "a_rs";

	// / 当前状态
	private final String			statusKey			= "a_s";

	// / 模板信息查询
	private final String			templateCountKey	= "a_tp";

	// / 点击奖励次数
	private final String			clickCountKey		= "a_cp";

	/**
	 * Key shared by getRewardCount and setRewardCount.
	 */
	private final String			rewardCountKey		= "a_rp";

	// / 广告的推送地址
	private final String			pushUrlKey			= "a_pu";

	// / 自定义需要上传的参数
	private final String			customParamKey		= "a_w_custom_param";

	private AdPreferences(Context context) {
		
		// prefs is static, so every accessor reads the store opened from the Context of the first
		// getInstance call.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Only the first call's Context is used; later calls return the same object and ignore their
	 * argument.
	 */
	public static AdPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new AdPreferences(context);
		}
		return instance;
	}

	/**
	 * 保存唯一标识ID
	 */
	public SharedPreferences setUuId(String uuid) {
		// 获取Editor对象;
		SharedPreferences.Editor editor = prefs.edit();
		// 设置参数;
		editor.putString(uuIdKey, uuid);
		// 提交;
		editor.commit();
		// Returns the shared store so the caller can read back at once: after setUuId("abc"),
		// getString on the same key yields "abc".
		return prefs;
	}

	/**
	 * 获取唯一标识ID, 未保存时返回null
	 */
	public String getUuId() {
		// Null, rather than an empty string, tells callers that no uuid has been saved yet.
		String uuid = prefs.getString(uuIdKey, null);
		return uuid;
	}

	/**
	 * "当前SDK版本"
	 */
	public void setVersion(int versionCode) {
		// 获取Editor对象;
		SharedPreferences.Editor editor = prefs.edit();
		// 设置参数;
		editor.putInt(versionKey, versionCode);
		// 提交;
		editor.commit();
	}

	/**
	 * "当前SDK版本"
	 */
	public int getVersion() {
		// Yields 0 until setVersion has stored a value.
		return prefs.getInt(versionKey, 0);
	}

	/**
	 * "当前添加的自定义参数"
	 */
	public SharedPreferences setCustomParam(String customParam) {
		// 获取Editor对象;
		SharedPreferences.Editor editor = prefs.edit();
		// 设置参数;
		editor.putString(customParamKey, customParam);
		// 提交;
		editor.commit();
		return prefs;
	}

	/**
	 * "当前添加的自定义参数"
	 */
	public String getCustomParam() {
		// Unlike the other string getters this defaults to an empty string, so it returns non-null
		// when nothing is stored.
		return prefs.getString(customParamKey, "");
	}

	/**
	 * 需要更新到的版本
	 */
	public void setUpdateVersion(int versionCode) {
		// 获取Editor对象;
		SharedPreferences.Editor editor = prefs.edit();
		// 设置参数;
		editor.putInt(versionUpdateKey, versionCode);
		// 提交;
		editor.commit();
	}

	/**
	 * "应用的Pid"
	 */
	public String getPid() {
		// Null until setPid has stored a value.
		return prefs.getString(pidKey, null);
	}

	/**
	 * "是否更新"
	 */
	public void setUpdate(int update) {
		// 获取Editor对象;
		SharedPreferences.Editor editor = prefs.edit();
		// 设置参数;
		editor.putInt(updateKey, update);
		// 提交;
		editor.commit();
	}

	/**
	 * "应用的Pid"
	 */
	public void setPid(String pid) {
		// 获取Editor对象;
		SharedPreferences.Editor editor = prefs.edit();
		// 设置参数;
		editor.putString(pidKey, pid);
		// 提交;
		editor.commit();
	}

	/**
	 * 获取用户ID, 未保存时返回null
	 */
	public String getUserId() {
		// Null until setUserId has stored a value.
		String uid = prefs.getString(userIdKey, null);
		return uid;
	}

	/**
	 * 重置次数
	 */
	public void setResetCount(int resetCount) {
		// 获取Editor对象;
		SharedPreferences.Editor editor = prefs.edit();
		// 设置参数;
		editor.putInt(resetCountKey, resetCount);
		// 提交;
		editor.commit();
	}

	/**
	 * 保存用户ID
	 */
	public void setUserId(String uuid) {
		// 获取Editor对象;
		SharedPreferences.Editor editor = prefs.edit();
		// 设置参数;
		editor.putString(userIdKey, uuid);
		// 提交;
		editor.commit();
	}

	/**
	 * 启动次数
	 */
	public void setSplashCount(int spCount) {
		// 获取Editor对象;
		SharedPreferences.Editor editor = prefs.edit();
		// 设置参数;
		editor.putInt(splashCountKey, spCount);
		// 提交;
		editor.commit();
	}

	/**
	 * 广告的推送地址
	 */
	public void setPushUrl(String pushUrl) {
		// 获取Editor对象;
		SharedPreferences.Editor editor = prefs.edit();
		// 设置参数;
		editor.putString(pushUrlKey, pushUrl);
		// 提交;
		editor.commit();
	}

	/**
	 * 启动次数
	 */
	public int getSplashCount() {
		// Returns the last value passed to setSplashCount, or 0; nothing here increments it, so a
		// caller counting starts must read, add one and write back.
		return prefs.getInt(splashCountKey, 0);
	}

	/**
	 * 模板信息查询
	 */
	public void setTemplateCount(int templateCount) {
		// 获取Editor对象;
		SharedPreferences.Editor editor = prefs.edit();
		// 设置参数;
		editor.putInt(templateCountKey, templateCount);
		// 提交;
		editor.commit();
	}

	/**
	 * 奖励次数
	 */
	public int getRewardCount() {
		// Same rule as getSplashCount: 0 until setRewardCount stores a value, and never
		// incremented here.
		return prefs.getInt(rewardCountKey, 0);
	}

	/**
	 * 点击奖励次数
	 */
	public void setClickCount(int clickCount) {
		// 获取Editor对象;
		SharedPreferences.Editor editor = prefs.edit();
		// 设置参数;
		editor.putInt(clickCountKey, clickCount);
		// 提交;
		editor.commit();
	}

	/**
	 * 广告的推送地址
	 */
	public String getPushUrl() {
		// Null until setPushUrl has stored an address.
		return prefs.getString(pushUrlKey, null);
	}

	/**
	 * 奖励次数
	 */
	public void setRewardCount(int rewardCount) {
		// 获取Editor对象;
		SharedPreferences.Editor editor = prefs.edit();
		// 设置参数;
		editor.putInt(rewardCountKey, rewardCount);
		// 提交;
		editor.commit();
	}

}

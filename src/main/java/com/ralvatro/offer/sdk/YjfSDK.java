/*
 * Public entry point for the host, kept as a lazily created singleton. Each getInstance call
 * replaces the stored context and score notifier. initInstance passes those values to
 * SdkInitializer, recordAppClose records the close there, and the setters write SdkConfig's static
 * fields.
 */
package com.ralvatro.offer.sdk;

import android.content.Context;

import com.ralvatro.offer.cache.SdkInitializer;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

public class YjfSDK {
	
	private Context context = null;
	private UpdateScordNotifier updateScordNotifier = null;

	/**
	 * Public so that InstallCheckTask can read the notifier directly. It is null until getInstance
	 * first runs.
	 */
	public static YjfSDK instance = null;

	private YjfSDK() {}

	/**
	 * 获取广告墙单例
	 * 
	 * @param context 上下文环境
	 * @param updateScordNotifier 用户积分管理接口
	 * @return 广告墙实例
	 */
	public static YjfSDK getInstance(Context context, UpdateScordNotifier updateScordNotifier) {

		if (instance == null) {
			instance = new YjfSDK();
		}

		// These are overwritten on every call, so initInstance always uses the context and
		// notifier from the most recent getInstance call.
		instance.setContext(context);
		instance.setUpdateScordNotifier(updateScordNotifier);
		return instance;
	}

	private void setContext(Context context) {
		this.context = context;
	}

	private void setUpdateScordNotifier(UpdateScordNotifier updateScordNotifier) {
		this.updateScordNotifier = updateScordNotifier;
	}

	public UpdateScordNotifier getUpdateScordNotifier() {
		return this.updateScordNotifier;
	}

	/**
	 * 初始化SDK
	 * 
	 * @param appId
	 * @param appKey
	 * @param channel
	 * @param userId
	 */
	public void initInstance(String appId, String appKey, String channel,String userId) {
		// Relies on the context and notifier stored by getInstance, which is the only way to get
		// an instance.
		SdkInitializer.initSdk(appId, appKey, channel, userId, context, updateScordNotifier);
	}

	/**
	 * 统计退出
	 */
	public void recordAppClose() {
		SdkInitializer.recordAppClose();
		// Requests a garbage collection after the close has been recorded.
		System.gc();
	}

	public static final int PAGE_TYPE_LIST_SMALL = 0;
	public static final int PAGE_TYPE__LIST_BIG = 1;
	public static final int PAGE_TYPE_GRID = 2;

	public static final int ADIMAGE_FLAG_PLAQUE_CROSS = 2;
	public static final int ADIMAGE_FLAG_PLAQUE_VERTICAL = 3;


	/**
	 * 设置合作信息
	 */
	public void setCoopInfo(String coopInfo) {
		SdkConfig.coopInfo = coopInfo;
	}
	
	/**
	 * 设置是否通知
	 * @param doNotify
	 */
	public void setDoNotify(boolean doNotify){
	    SdkConfig.doNotify = doNotify;
	}
}

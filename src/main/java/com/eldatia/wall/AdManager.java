/*
 * Singleton facade for the SDK: it hands SDK setup and point queries, additions and deductions to
 * SDKApplication and AppListUrlProvider using the application context, and opens the wall browser
 * activity. Call getInstance before any instance method, and init before the point calls.
 * onDestroy clears the shared instance, so the next getInstance builds a new one. Every chained
 * method returns the static instance rather than this.
 */
package com.eldatia.wall;

import android.content.Context;
import android.content.Intent;

import com.eldatia.wall.app.AdPreferences;
import com.eldatia.wall.app.AppConstants;
import com.eldatia.wall.common.SDKApplication;
import com.eldatia.wall.manager.AppListUrlProvider;
import com.eldatia.wall.ui.AdWallBrowser;
import com.eldatia.wall.util.Logger;

/**
 * 
 * @ClassName: AdManager
 * @Description:AdWall 各种功能入口,请首先调用init(String appid, String appkey)方法进行初始化
 */
public class AdManager {

	private Context mContext;
    private static AdManager mManager = null;
    private AdManager(Context ctx){
    	this.mContext = ctx;
	}
    
	public static AdManager getInstance(Context ctx){
		if(mManager == null){
			// Stores the application context, not the caller's, so the singleton holds no
			// Activity.
			mManager = new AdManager(ctx.getApplicationContext()); 
		}
		return mManager;
	}
	
	/**
	 * Requires a prior getInstance, because it dereferences mManager directly.
	 */
	public static void onDestroy(){
		mManager.mContext = null;
		mManager = null;
	}
	
	/**
	 * 获取当前移动用户积分
	 */
	public AdManager queryPoint(){
		AppListUrlProvider.queryPoint(mContext);
		return mManager;
	}
	
	/**
	 * 添加积分
	 */
	public AdManager addPoint(int points){
		AppListUrlProvider.addPoint(mContext, points);
		return mManager;
	}
	
	/**
	 * 花费积分
	 */
	public AdManager costPoint(int points){
		AppListUrlProvider.costPoint(mContext,points);
		return mManager;
	}
	
	/**
	 * @Title: init
	 * @Description: 初始化SDK
	 */
	public AdManager init(String appid, String appkey){
		return init(appid, appkey, false);
	}
	
	public AdManager init(String appid, String appkey, boolean env_flag){
		SDKApplication.init(mContext);
		// The two-argument init passes false here, so the global debugMode flag is off by default.
		AppConstants.debugMode = env_flag;
		AppListUrlProvider.init(mContext, appid, appkey);
		return mManager;
	}

	/**
	 * 请求积分墙
	 */
	public AdManager showWall() {
		Logger.logInfo("AdManager showWall()");
		// The wall opens only when the stored version is 1. For any other value the call just
		// logs.
		if(AdPreferences.getInstance(mContext).getVersion() == 1){
			Intent intent = new Intent(mContext,AdWallBrowser.class);
		    // NEW_TASK is required because an application context, not an Activity, starts this
		    // activity.
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
		return mManager;
	}

	public void setCustomParam(String subsource) {
		AdPreferences.getInstance(mContext).setCustomParam(subsource);
	}

}

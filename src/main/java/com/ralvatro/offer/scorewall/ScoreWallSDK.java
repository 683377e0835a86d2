/*
 * Singleton entry point for querying and consuming the user's score and for opening the score wall
 * page. Each action runs directly when a device uuid exists; otherwise it first calls
 * SdkInitializer.initSdk with a notifier that continues the action on success. getInstance rebinds
 * the context and takes the notifier from YjfSDK when that instance exists.
 */
package com.ralvatro.offer.scorewall;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ralvatro.offer.cache.SdkInitializer;
import com.ralvatro.offer.sdk.SdkConfig;
import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.util.DeviceInfoHelper;
import com.ralvatro.offer.sdk.view.WallActivity;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

/**
 * SDK 对外接口类 <br>
 * 第三方应用调用相关接口
 *
 */
public class ScoreWallSDK{
	Context context;
	/**
	 * SDK实例单元
	 */
	public static ScoreWallSDK instance = null;
	UpdateScordNotifier updateScordNotifier=null;

	private ScoreWallSDK(){}
	/**
	 * 取得SDK实例
	 * @param context
	 * @return
	 */
	public static ScoreWallSDK getInstance(Context context) {
		if (instance == null) {
			instance = new ScoreWallSDK();
		}
		instance.context = context;
		// Null when YjfSDK has no instance; showScoreWall then has no notifier to report an
		// initialisation exception to.
		instance.updateScordNotifier = YjfSDK.instance == null ? null : YjfSDK.instance.getUpdateScordNotifier();
		return instance;
	}
	
	/**
	 * 消耗积分<br>
	 * <code>updateScordNotifier</code>必须实现,详单<code>UpdateScordNotifier</code>
	 * @param context
	 * @param updateScordNotifier
	 * @param score 要消耗的积分数
	 */
	public void consumeScore(Context context,
			UpdateScordNotifier updateScordNotifier, int score) {
		// With a uuid, the request runs on a new ScoreRequestTask thread, passing false and the
		// amount; exceptions from initSdk are reported as flag 2, code 400.
		if(DeviceInfoHelper.getUuid(context)!=null && !DeviceInfoHelper.getUuid(context).equals("")){
			new Thread(new ScoreRequestTask(this,
					updateScordNotifier, context, false, score)).start();
		}else{
			try {
				 SdkInitializer.initSdk("", "", "", "", context, new ConsumeScoreNotifier(this, updateScordNotifier, context,score));
			} catch (Exception e) {
				if(updateScordNotifier!=null)
					updateScordNotifier.updateScoreFailed(2, 400, "消耗失败!");
			}
		}
			
	}
	
	/**
	 * 获取积分<br>
	 * <code>updateScordNotifier</code>必须实现,详单<code>UpdateScordNotifier</code>
	 * @param context
	 * @param updateScordNotifier
	 */
	public void getScore(Context context,
			UpdateScordNotifier updateScordNotifier) {
		// The query passes true and 0 to ScoreRequestTask; exceptions from initSdk are reported as
		// flag 1, code 400.
		if(DeviceInfoHelper.getUuid(context)!=null && !DeviceInfoHelper.getUuid(context).equals(""))
			new Thread(new ScoreRequestTask(this,
					updateScordNotifier, context,true, 0)).start();
		else
		{
			try {
				 SdkInitializer.initSdk("", "", "", "", context, new QueryScoreNotifier(this, updateScordNotifier, context));
			} catch (Exception e) {
				if(updateScordNotifier!=null)
					updateScordNotifier.updateScoreFailed(1, 400, "查询失败!");
			}
		}
			
	}
	
	/**
	 * 显示积分墙
	 */
	public void showScoreWall(){
		// When offline, it shows a toast, records CODE_1001 and returns without opening anything.
		if (!DeviceInfoHelper.isNetworkAvailable(context)) {
			Toast.makeText(context, "请检查您的网络！", Toast.LENGTH_SHORT).show();
			DeviceInfoHelper.appendTimestamp(context, SdkConfig.CODE_1001);
			return ;
		}
		
		String url = SdkConfig.serverUrl + "vm5/scorewall.html";
		// The wall opens as WallActivity with the scorewall page url and pageType 0, either
		// directly here or from WallInitListener once initSdk succeeds.
		if(DeviceInfoHelper.getUuid(context)!=null && !DeviceInfoHelper.getUuid(context).equals("")){
			Intent t = new Intent(context, WallActivity.class);
			t.putExtra("url", url);
			t.putExtra("pageType", 0);      
			context.startActivity(t);
		}else{
			try {
				 SdkInitializer.initSdk("", "", "", "", context, new WallInitListener(this, url));
			} catch (Exception e) {
				if(updateScordNotifier!=null)
					updateScordNotifier.updateScoreFailed(1, 400, "打开积分墙失败!");
			}
		}
	}
	

}

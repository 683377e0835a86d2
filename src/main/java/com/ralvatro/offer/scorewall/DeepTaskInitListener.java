/*
 * Notifier that ScoreDeepAdSDK.getDeepTaskAdInfo passes to SdkInitializer.initSdk: success starts
 * the deep task load through getDeepTaskData, and failure shows a short toast on the SDK's
 * context.
 */
package com.ralvatro.offer.scorewall;

import android.widget.Toast;

import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

class DeepTaskInitListener implements UpdateScordNotifier {			
	 final ScoreDeepAdSDK sdk ;
	 DeepTaskInitListener(ScoreDeepAdSDK score) {
		 this.sdk = score;
	}
	@Override
	public void updateScoreFailed(int flag, int errCode, String errMsg) {
		Toast.makeText(sdk.context, "初始化接口调用失败,获取深度任务数据失败！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void updateScoreSuccess(int flag, int errCode, int score,
			String scoreWall) {
			sdk.getDeepTaskData();
	}	
}

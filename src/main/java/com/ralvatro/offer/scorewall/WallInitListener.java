/*
 * Notifier that ScoreWallSDK.showScoreWall gives to SdkInitializer.initSdk. On success it opens
 * WallActivity on the SDK's context with the stored url and pageType 0. On failure it reports to
 * the SDK's own notifier, if one exists, as flag 1, code 400, ignoring the values it received.
 */
package com.ralvatro.offer.scorewall;

import android.content.Intent;

import com.ralvatro.offer.sdk.view.WallActivity;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

class WallInitListener implements UpdateScordNotifier {			
	 final ScoreWallSDK sdk ;
	 private final String url;
	 WallInitListener(ScoreWallSDK score, String url) {
		 this.sdk = score;
		 this.url = url;
	}
	@Override
	public void updateScoreFailed(int flag, int errCode, String errMsg) {
		//初始化失败
		if(sdk.updateScordNotifier!=null)
			sdk.updateScordNotifier.updateScoreFailed(1, 400, "打开积分墙失败!");
	}

	@Override
	public void updateScoreSuccess(int flag, int errCode, int score,
			String scoreWall) {
		Intent t = new Intent(sdk.context, WallActivity.class);
		t.putExtra("url", url);
		t.putExtra("pageType", 0);      
		sdk.context.startActivity(t);
	}	
}

/*
 * Runs on wallThread and fetches page pageNumber of the ad list. When deepList is non-empty it
 * posts what 10 and then sends the PV log; otherwise it posts 12. A null mHandler skips the post.
 */
package com.ralvatro.offer.scorewall;

import android.os.Message;

class DeepAdLoader implements Runnable {
	final ScoreDeepAdSDK sdk ;
	
	DeepAdLoader(ScoreDeepAdSDK deepAdSdk) {
		sdk = deepAdSdk;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {      
		sdk.adListFromServer(sdk.context, ScoreDeepAdSDK.instance.pageNumber,0,1,0);
		if(sdk.deepList!=null && sdk.deepList.size()>0){
			if(sdk.mHandler!=null){
				Message m = new Message();
				m.what = 10;
				sdk.mHandler.sendMessage(m);
			}
			sdk.sendPvLog();
		}else{
			if(sdk.mHandler!=null){
				Message m = new Message();
				m.what = 12;
				sdk.mHandler.sendMessage(m);
			}
		}		
	}

}

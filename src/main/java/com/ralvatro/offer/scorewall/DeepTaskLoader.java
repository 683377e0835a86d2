/*
 * Runs on wallThread and fetches page pageDeepNumber of the deep task list. It posts what 13 when
 * deepTaskList is non-empty and 15 otherwise. A null mHandler skips the post, and no PV log is
 * sent.
 */
package com.ralvatro.offer.scorewall;

import android.os.Message;

class DeepTaskLoader implements Runnable {
	final ScoreDeepAdSDK sdk ;
	
	DeepTaskLoader(ScoreDeepAdSDK deepAdSdk) {
		sdk = deepAdSdk;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {      
		sdk.adListFromServer(sdk.context, ScoreDeepAdSDK.instance.pageDeepNumber,0,1,1);
		if(sdk.deepTaskList!=null && sdk.deepTaskList.size()>0){
			if(sdk.mHandler!=null){
				Message m = new Message();
				m.what = 13;
				sdk.mHandler.sendMessage(m);
			}
		}else{
			if(sdk.mHandler!=null){
				Message m = new Message();
				m.what = 15;
				sdk.mHandler.sendMessage(m);
			}
		}		
	}

}

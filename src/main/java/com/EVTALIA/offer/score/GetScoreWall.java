package com.EVTALIA.offer.score;

import android.content.Context;
import android.content.Intent;

public class GetScoreWall {

	private void startScoreActivity(Context mContext) {
		Intent intent = new Intent(mContext, ScoreActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * Pass an Activity context: the intent sets no FLAG_ACTIVITY_NEW_TASK.
	 */
	public void get(Context mContext) {
		startScoreActivity(mContext);
	}
	
}

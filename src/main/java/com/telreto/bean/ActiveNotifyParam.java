package com.telreto.bean;

import android.content.Context;

/**
 * The activation feedback message used to advertise
 * 
 *
 */
public class ActiveNotifyParam extends NotifyParam{
	/**
	 * First activate time
	 */
	private long firstOpenTime;
	
	/**
	 * Leaves every field unset, so firstOpenTime stays 0 until its setter is called.
	 */
	public ActiveNotifyParam(){
		
	}
	
	/**
	 * Fills the shared fields through NotifyParam; firstOpenTime is still 0 afterwards and must be
	 * set separately.
	 */
	public ActiveNotifyParam(Context context,String auctionId){
		super(context, auctionId);
	}
	
	public long getFirstOpenTime() {
		return firstOpenTime;
	}

	public void setFirstOpenTime(long firstOpenTime) {
		this.firstOpenTime = firstOpenTime;
	}
	
}

/*
 * Background task that initialises the shared SessionRecorder with the given context and then
 * starts it; any exception is logged, not rethrown.
 */
package com.ralvatro.offer.cache;

import android.content.Context;

import com.ralvatro.offer.sdk.util.Logger;

class InitRunnable implements Runnable {			
	 private final Context context ;
	 InitRunnable(Context context) {
		 this.context = context;
	}
	public void run() {                  	 
		 try {
			 SessionRecorder.getInstance().init(context);
			 SessionRecorder.getInstance().start();
		} catch (Exception e) {
			  Logger.error("[ERR]", "initInstance: ", e.fillInStackTrace());
		}
	}
}

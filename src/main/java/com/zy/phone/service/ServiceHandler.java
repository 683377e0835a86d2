/*
 * Handler used by BootReceiver that passes messages to the default dispatch, adding nothing.
 */
package com.zy.phone.service;

import android.os.Handler;
import android.os.Message;

final class ServiceHandler extends Handler {
	public final void dispatchMessage(Message message){
		super.dispatchMessage(message);
	}
}

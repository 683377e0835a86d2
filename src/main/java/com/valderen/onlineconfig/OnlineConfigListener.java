/*
 * Callbacks delivered through the loader's handler after a config fetch or a cached read.
 */
package com.valderen.onlineconfig;

import java.util.Map;

public interface OnlineConfigListener {
	public void onDataRecievedFailed();
	public void onDataRecieved(Map<String,String> data);
}

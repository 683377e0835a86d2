/*
 * Turns messages posted by the background task into listener calls on the handler's thread. what 0
 * carries a Map of config values and what 1 signals failure; other codes are ignored.
 */
package com.valderen.onlineconfig.internal;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

// 把工作线程的结果转发给监听器
class ConfigHandler extends Handler {  
  
    @Override  
    public void handleMessage(Message msg) {
    	Map<String, String> map;
    	try {
    		switch (msg.what) {
    			case 0:
    				if (OnlineConfigLoader.listener != null) {
    					map =(Map<String, String>)msg.obj;
    					OnlineConfigLoader.listener.onDataRecieved(map);
    				}
    				break;
    			case 1:
    				if (OnlineConfigLoader.listener != null) {
    					OnlineConfigLoader.listener.onDataRecievedFailed();
    				}
    				break;
    			default:
    				break;
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    		if (OnlineConfigLoader.listener != null) {
    			OnlineConfigLoader.listener.onDataRecievedFailed();
    		}
    	}
    }
  
}

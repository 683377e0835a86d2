/*
 * Sets up SDK state before use. initSdk loads device info and rebuilds the static entryCache from
 * AdStateStore, dropping entries at least three days old. When an app id is given, it saves the
 * app identifiers and the subscriber id to private preferences. It creates infoCache when no
 * channel is configured, then gives the notifier to SessionRecorder and initialises and starts it
 * on a new thread through InitRunnable. Both caches are static and read by other classes;
 * recordAppClose reports the close to SessionRecorder and clears SdkConfig.sdkEnabled.
 */
package com.ralvatro.offer.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.ralvatro.offer.sdk.SdkConfig;
import com.ralvatro.offer.sdk.util.AdStateStore;
import com.ralvatro.offer.sdk.util.DeviceInfoHelper;
import com.ralvatro.offer.sdk.util.Logger;
import com.ralvatro.offer.sdk.widget.AdState;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

public class SdkInitializer {
	/**
	 * Keyed by event id; filled once, on the first purgeStaleEntries call.
	 */
	public static Hashtable<String, AdState>  entryCache=null;
	public static Hashtable infoCache =null;//一级下载缓冲区
	public static void recordAppClose(){
		try {
			SessionRecorder.getInstance().onAppClose();
			SdkConfig.sdkEnabled = false;
		} catch (Exception e) {
			 Logger.log("[ERR]", "recordAppClose: "+e.toString());
		}
	}
	private static void purgeStaleEntries(Context context){
		try{
			AdStateStore.init(context);
			// Loading and purging happen only while entryCache is null; later calls only re-run
			// AdStateStore.init.
			if(entryCache==null){
				entryCache = new Hashtable();
				SharedPreferences s = context.
						getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
				String keys=AdStateStore.getEventIdList();
				// An empty id list leaves entryCache empty but non-null, so it is never reloaded.
				if(keys==null || keys.equals(""))
					return;
				String[] keyArray=keys.split(",");
				for (int i = 0; i < keyArray.length; i++) {
					String key = keyArray[i];
					if(key==null)
						continue;
					if(key.equals(""))
						continue;
					AdState state = new AdState(key);
					state.setDate(AdStateStore.getDate(key));
					entryCache.put(key, state);
				}
				Set keySet = entryCache.keySet();
				for (Iterator it = keySet.iterator(); it.hasNext();) {
					String advID = (String) it.next();
					AdState state  = (AdState)entryCache.get(advID);
					if(state==null)continue;
					Date d = state.getDate();
					if(d==null)break;
					long now = new Date(System.currentTimeMillis()).getTime();
					long created = d.getTime();
					// Whole days, rounded down: 71 hours gives 2 and the entry is kept, 72 hours
					// gives 3 and it is purged.
					long t = (now - created)/(1000 * 60 * 60 * 24);
					if(t>=3){//超过三天则删除
						// Removing through the iterator keeps the key-set walk valid.
						it.remove();
						AdStateStore.remove(advID);
					}
				}
			}			
		}catch(Exception e){
			e.printStackTrace();
		}
}
	//保存应用基本信息，和用户imsi
	private static void saveAppConfig(String app_id,String app_key,String dev_id,String channel,Context context){
		SharedPreferences s = context.
		getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
	    s.edit().putString("APP_ID", app_id).commit();
		s.edit().putString("APP_KEY", app_key).commit();
		s.edit().putString("DEV_ID", dev_id).commit();
		s.edit().putString("APP_CHANNEL", channel).commit();
		String imsi = DeviceInfoHelper.getSubscriberId((TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE));
	    s.edit().putString("IMSI", imsi).commit();
	}
	public static void initSdk(String app_id,String app_key,String dev_id,String channel, Context context,UpdateScordNotifier updateScordNotifier){
		DeviceInfoHelper.initDeviceInfo(context);
		purgeStaleEntries(context);
		if (app_id!=null&&!app_id.equals(""))
			saveAppConfig(app_id, app_key, dev_id, channel, context);
		if(SdkConfig.channel==null||SdkConfig.channel.equals("")){
			DeviceInfoHelper.initSingleInfo(context);
			infoCache = new Hashtable();
		}
			
		// Set before the thread starts, so the recorder already has the notifier when init runs.
		SessionRecorder.getInstance().setNotifier(updateScordNotifier);
		new Thread(new InitRunnable(context)).start();

	}
	
}

package com.EVTALIA.offer.score;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.EVTALIA.offer.util.ApkDownloadTask;
import com.EVTALIA.offer.util.TextUtil;

public class AppReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
			String action = ((Intent) intent).getAction();
			if (action.equals("android.intent.action.PACKAGE_ADDED")) {
				// The data string has the form "package:<name>"; everything after the first ':' is
				// the package name.
				String contactName = intent.getDataString();
				Intent i = new Intent(context, MyService.class);
				if(contactName != null && contactName.contains(":")){
					String pakageName = contactName.subSequence(contactName.indexOf(":") + 1, contactName.length()).toString();
					if(!TextUtil.isBlank(ApkDownloadTask.getAppInfo())){
						// the download info is "|"-separated: field 1 is matched against the installed package, field 2 is the ad id
						String info[] = ApkDownloadTask.getAppInfo().split("\\|");
						String appName = info[1];
						// contains(), not equals(), so any installed package whose name includes
						// field 1 matches.
						if(!TextUtil.isBlank(appName) && pakageName.contains(appName)){
							i.putExtra("packageName",pakageName );
							i.putExtra("adId",ApkDownloadTask.getAppInfo().split("\\|")[2]);
							context.startService(i);
						}
					}

				}
			}
	}	

}

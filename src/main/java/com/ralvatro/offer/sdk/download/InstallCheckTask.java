/*
 * Runnable that confirms an installed package against the tracked downloads. Holding the infoCache
 * lock, it looks for a finished entry (state 2) with the same package name, runs launchOrResume on
 * it, stamps the install time and cancels its tracker. It then credits score at once, through the
 * score service, or through a delayed handler message.
 */
package com.ralvatro.offer.sdk.download;

import android.content.Context;
import android.os.Message;

import com.ralvatro.offer.cache.SdkInitializer;
import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.util.PackageUtil;
import com.ralvatro.offer.sdk.widget.AdState;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.util.Date;
import java.util.Enumeration;

//安装完成确认
class InstallCheckTask implements Runnable {

	final DownloadManager manager;
	private final String packageName;
	private final Context context;

	InstallCheckTask(DownloadManager manager, String packageName, Context context) {
		this.manager = manager;
		this.packageName = packageName;
		this.context = context;
	}

	public void run() {
		if (SdkInitializer.infoCache != null && SdkInitializer.infoCache.size() > 0) {
			synchronized (SdkInitializer.infoCache) {
				try {
					Enumeration enumeration = null;
					enumeration = SdkInitializer.infoCache.keys();
					WallInfo obj = new WallInfo();
					WallInfo wallInfo = new WallInfo();
					int k = 0;					
					// Package names are compared without case, and obj is overwritten on each
					// match, so with several matches the last one enumerated is used.
					while (enumeration.hasMoreElements()) {
						
						wallInfo = (WallInfo) ((DownloadNotifyThread) SdkInitializer.infoCache.get(enumeration.nextElement())).wallInfo;
						if (wallInfo.packageName.equalsIgnoreCase(packageName)
								&& wallInfo.state == 2) {
							obj = wallInfo;							
							k++;
						}
					}
					if (k > 0 ) {
						// Flag 1 skips the click-time reward branch in launchOrResume, so
						// crediting is done below.
						if (DownloadManager.launchOrResume(context, obj, 1)) {

							if (SdkInitializer.entryCache != null) {
								AdState adState = (AdState) SdkInitializer.entryCache.get(""+ obj.id);
								if (adState != null) {
									adState.setInstallTime(new Date(System.currentTimeMillis()));
								}
							}
							DownloadManager.INSTANCE.cancelDownload(obj.id);
							if( YjfSDK.instance!=null ){
							    // Points ScoreManager's add-score notifier at the SDK's notifier,
							    // when the SDK singleton exists, before any score is credited.
							    ScoreManager.getInstance().setAddScoreNotifier(YjfSDK.instance.getUpdateScordNotifier());
							}
							// For page_type 0, step 1 goes through the score service; other steps
							// post what 1 after delay_time minutes, for example delay_time 2 gives
							// 2*1000*60 = 120000 ms. Both paths then launch the app.
							if (obj.page_type == 0) {
							    if(obj.step== 1){
							        manager.startScoreService(obj);
							    }else{
									Message message = new Message();
									message.what = 1;
									message.obj = obj;
									manager.messageHandler.sendMessageDelayed(message,
											obj.delay_time * 1000
											* 60);
							    }
								PackageUtil.launchApp(context, packageName);
							} else {
								// Other page types add score at once unless isDownload is -1.
								if (obj.isDownload != -1) {
									ScoreManager.getInstance().addScore(context, obj);
								}
							}
						}
					}

				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

		}
	}
}

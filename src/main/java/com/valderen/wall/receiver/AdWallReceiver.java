/*
 * Reacts to package broadcasts for apps whose names DownloadService stored in the "dInfo"
 * preferences when their download was requested. For such an install it launches the app if it has
 * a launcher entry, sends a download-success report at once and a second report 500 ms later, then
 * deletes the preference key and the cached ad objects. Because the key is removed, a later
 * install of the same package is ignored.
 */
package com.valderen.wall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.valderen.wall.ValdeRenView;
import com.valderen.wall.bean.AdBean;
import com.valderen.wall.bean.ApplyAdBean;
import com.valderen.wall.utils.AdUtils;
import com.valderen.wall.utils.DownloadService;
import com.valderen.wall.utils.ObjectCache;

/***
 * 安利墙广播接收者（ 安装成功检测 ）
 */
public class AdWallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		final SharedPreferences sp = context.getSharedPreferences("dInfo", 0);
		if(sp == null){
			return;
		}
		PackageManager pm = context.getPackageManager();
		String action = intent.getAction();
		// getData() is used without a null check, so the broadcast must carry a package: URI; its
		// scheme-specific part is the package name.
		final String packageName = intent.getData().getSchemeSpecificPart();
		if (packageName != null
				&& action.equals("android.intent.action.PACKAGE_ADDED")) {
			Intent i = new Intent();
			Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
			try{
				if(launchIntent!=null){
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
			}
			catch(Exception ex){
				AdUtils.logInfo("监听失败！");
			}
			if(sp.contains(packageName.trim())){
				if(launchIntent!=null){
					context.startActivity(launchIntent);// 安装成功立即启动应用
				}
				// Both ad objects are read before ObjectCache.remove below, because the delayed
				// task keeps these references.
				final AdBean bean = (AdBean) ObjectCache.getFromFirst(packageName);
				final ApplyAdBean applyBean = (ApplyAdBean) ObjectCache.getFromSecond(packageName);
				ValdeRenView.reportAppDownload(context, DownloadService.APP_DOWNLOADSUCCESS, bean, applyBean, null, null);
				Handler handler = new Handler();
				// The Handler binds to the receiving thread's looper, so the delayed report runs
				// there.
				handler.postDelayed(new DelayedReportTask(context, bean, applyBean), 500);
				sp.edit().remove(packageName.trim()).commit();
				ObjectCache.remove(packageName.trim());
			}
		}
	}
}

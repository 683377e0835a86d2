/*
 * Handles the system's package added, removed and replaced broadcasts, matching the package name
 * against apps stored through DbAppDao. On an install of a stored app, it rebroadcasts
 * "com.telreto.installed" with the app's file URL, notifies the server at the app's install URL,
 * and saves the app with installed state and date. On a real uninstall, it rebroadcasts
 * "com.telreto.uninstalled", notifies the server at the uninstall URL, and deletes the stored
 * installer file. A replacement is only logged.
 */
package com.telreto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telreto.bean.DbApp;
import com.telreto.bean.NotifyParam;
import com.telreto.dao.DbAppDao;
import com.telreto.notify.Notifier;
import com.telreto.service.AdService;
import com.telreto.util.MyLogger;
import com.telreto.util.StringUtils;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A null or empty action is ignored.
		if(!StringUtils.isEmpty(action)){
			DbAppDao appDao = new DbAppDao(context);
			if (action.equals(Intent.ACTION_PACKAGE_ADDED)) { //接受安装广播  
				MyLogger.jLog().d("<<-接收到安装广播->>");
				// The intent data is a "package:" URI, and its scheme-specific part is the package
				// name.
				String packageName = intent.getData().getSchemeSpecificPart();//获取包名
				MyLogger.jLog().d("安装了:" + packageName + "包名的程序");
				DbApp app = appDao.findAppByPackageName(packageName);
				// Only packages recorded in the local database are acted on.
				if(app != null){
					sendActionBroadcast(context, app.getFileURL(),"com.telreto.installed");
					notifyInstallServer(context,app);
					// The state change and install date are written only after the broadcast and
					// the server notification have been sent.
					app.setState(AdService.AppState.STATE_INSTALLED.value());
					app.setInstalledDate(new Date());
					appDao.update(app);
				}
			}  
			if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {  
				MyLogger.jLog().d("<<-接收到卸载广播->>");
				String packageName = intent.getData().getSchemeSpecificPart();
				MyLogger.jLog().d("卸载了:" + packageName + "包名的程序");
				DbApp app = appDao.findAppByPackageName(packageName);
				// EXTRA_REPLACING is true when a removal is part of an update, so updates are not
				// reported as uninstalls.
				if(app != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)){
					sendActionBroadcast(context, app.getFileURL(),"com.telreto.uninstalled");
					notifyUninstallServer(context,app);
					deleteInstallFile(app.getInstallPath());
				}
			}  
			if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
				MyLogger.jLog().d("<<-接受到覆盖安装->>");
				String packageName = intent.getData().getSchemeSpecificPart();
				MyLogger.jLog().d("覆盖安装了:" + packageName + "包名的程序");
			}  
		}
	}

	private void sendActionBroadcast(Context context, String fileURL,String action) {
		Intent receiverIntent = new Intent(action);
		// Listeners read the file URL from the "url" extra.
		receiverIntent.putExtra("url", fileURL);  
		context.sendBroadcast(receiverIntent);
	}

	private void notifyInstallServer(Context context,DbApp app) {
		// The server notification carries the stored trade ID and request ID.
		NotifyParam params = new NotifyParam(context, app.getTradeId());
		params.setRequestId(app.getRequestId());
		Notifier notifier = new Notifier(context, params);
		notifier.notifyServer(app.getInstalledURL());
	}

	private JSONObject buildAppJson(DbApp app) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", app.getTradeId());
			jsonObject.put("requestId", app.getRequestId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	private void deleteInstallFile(String file){
		if(!StringUtils.isEmpty(file)){
			File installFile = new File(file);
			// Only an existing regular file is deleted; directories and missing paths are skipped,
			// and the delete result is ignored.
			if(installFile.exists() && installFile.isFile())
				installFile.delete();
		}
	}

	private void notifyUninstallServer(Context context,DbApp app) {
		NotifyParam params = new NotifyParam(context, app.getTradeId());
		params.setRequestId(app.getRequestId());
		Notifier notifier = new Notifier(context, params);
		// Mirrors notifyInstallServer, but uses the app's uninstall URL.
		notifier.notifyServer(app.getUninstalledURL());
	}

}

/*
 * Static helpers check whether a package or file exists, start an APK install, and submit a task
 * or sign-in result to the server. submitTask builds signed params through RequestFactory and gets
 * the URL from the built UrlProvider. It reports the reply code as a toast, as button text, as a
 * notification on success and as a broadcast.
 */
package com.jy.func.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.jy.func.OfferHttp;
import com.jy.func.api.ApiBuilder;
import com.jy.func.api.RequestFactory;
import com.jy.func.api.UrlProvider;
import com.jy.func.w.JsonResponseHandler;
import com.jy.func.w.RequestParams;

public final class TaskHelper {
	/**
	 * Cached from the first caller's context and reused on every later call.
	 */
	private static PackageManager packageManager = null; 
	/**
	 * Returns true only when the lookup finds the package; NameNotFoundException maps to false.
	 */
	public static boolean isPackageInstalled(Context context, String packageName){
		if (packageManager == null) {  
			packageManager = context.getPackageManager();  
		}  
		try {  
			PackageInfo packageInfo = 
					packageManager.getPackageInfo(packageName, 0); 
			if (packageInfo != null) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}  
		return false;
	}

	public static boolean isPackageInInstalledList(Context context, String packageName){
		// Scans the names of every installed package; a null list yields false.
		List<PackageInfo> installedPkgList =context.getPackageManager().getInstalledPackages(0);
		List<String>installedPkgNameList=new ArrayList<String>();
		if (installedPkgList != null) {
			for (int i = 0; i < installedPkgList.size(); i++) {
				String pkgName=((PackageInfo)installedPkgList.get(i)).packageName;
				installedPkgNameList.add(pkgName);
			}
		}
		return installedPkgNameList.contains(packageName);
	}


	public static boolean fileExists(String path){
		File file = new File(path);  
		boolean exist = file.exists();  
		return exist;  
	}

	public static boolean sdcardFileExists(String path){
		String sdcardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
		// path is appended directly to the storage root, so it must start with a separator, e.g.
		// "/a.apk".
		File file = new File(sdcardRoot + path);
		return file.exists();
	}
	
	public static boolean installApk(Context context, String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(filePath);
		// Requires a non-empty regular file; a missing file has length 0 and fails the first test.
		if ((file.length() > 0L) && (file.exists()) && (file.isFile())) {
			intent.setDataAndType(Uri.parse("file://" + filePath),
					"application/vnd.android.package-archive");
			// 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets a non-activity context start the
			// installer.
			intent.addFlags(268435456);
			context.startActivity(intent);
			return true;
		}
		return false;
	}


	public static boolean dataDirExists(String packageName){
		File file = new File("/data/data/" + packageName);
		return file.exists();
	}
	/**
	 * Only builds the install intent; the caller must start it.
	 */
	public static Intent createInstallIntent(File file) {
		Uri uri = Uri.fromFile(file);
		String type = "application/vnd.android.package-archive";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, type);
		return intent;
	}
	
	public static void submitTask(final Context context,int softid, final int PageNum, String apkName,final String strSoftName,final Button btn) 
	{
		// A blocked config sends nothing and calls no callback.
		if (ConfigChecker.getInstance(context).isBlocked())
		{
			return;
		}
		RequestFactory request = new RequestFactory(context);
		RequestParams params = request.createParams(softid, PageNum,apkName);
		// The POST goes to the URL of the request that ApiBuilder builds; the reply is handled on
		// the JsonResponseHandler callbacks.
		OfferHttp.post(((UrlProvider)(new ApiBuilder(request)).build()).buildUrl(), params, new JsonResponseHandler(){
			
			@Override
			@SuppressWarnings("deprecation")
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					// A reply without "code" throws JSONException, which is caught below, so no
					// toast, button change or broadcast follows.
					String strcode = response.getString("code").trim();
					if (strcode.equals("200"))
					{
						// PageNum 1 marks a task reply; any other value is treated as a sign-in.
						if (PageNum == 1)
							Toast.makeText(context, "体验成功,可以继续其他任务", Toast.LENGTH_LONG).show();
						else
							Toast.makeText(context, "签到成功", Toast.LENGTH_LONG).show();
						if (btn != null)
							btn.setText("任务完成");
						
						showNotification(context,strSoftName,0);
						
					}
					// Code "7" means the 24-hour wait has not passed. Code "3" means this device
					// id already completed the ad. Any other code only gets the broadcast below.
					if (strcode.equals("7"))
					{
						Toast.makeText(context, "24小时候后,才能签到", Toast.LENGTH_LONG).show();
						if (btn != null)
							btn.setText("未24H");
					}
					if (strcode.equals("3"))
					{
						Toast.makeText(context, "该手机识别码已经体验过广告", Toast.LENGTH_LONG).show();	
						if (btn != null)
							btn.setText("重复任务");
					}
					
					// The broadcast is sent for every parsed code, with 0 only for "200".
					if (PageNum == 1)
						BroadcastHelper.sendTaskSuccess(context, strcode.equals("200") ? 0 : 1);
					else 
						BroadcastHelper.sendSignInSuccess(context, strcode.equals("200") ? 0 : 1);
				} catch (JSONException e){}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse){
				super.onFailure(statusCode, headers, throwable, errorResponse);
			
			}
		});
	}
	
	public static void showNotification(Context mContext,String strSoftName,int iType)
	{
	       NotificationManager notificationManager = (NotificationManager) mContext
	                .getSystemService(Context.NOTIFICATION_SERVICE);

	       Resources res = mContext.getResources();
	       String packName = mContext.getPackageName();

	        // Looks up the launcher icon by name in the app's own drawables; the result is 0 if
	        // the app has none.
	        int mNotificationId = res.getIdentifier("ic_launcher", "drawable", packName); 
			//这里面三个参数分别对应：图标、标题内容、时间
	        Notification.Builder notification = new Notification.Builder(mContext).setSmallIcon(mNotificationId).setTicker("有通知到来").setWhen(System.currentTimeMillis());

	        // The PendingIntent wraps an empty intent and can fire only once.
	        Intent intent = new Intent();
	        PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, 0,
	                intent, PendingIntent.FLAG_ONE_SHOT);

	        // iType 0 shows the success text, and any other value shows the download-complete
	        // text.
	        if (iType == 0)
	        	notification.setContentTitle(strSoftName).setContentText("体验成功").setContentIntent(mPendingIntent);
	        else
	        	notification.setContentTitle(strSoftName).setContentText("下载完成,点击安装").setContentIntent(mPendingIntent);

	        // Id 1 is fixed, so each new notification replaces the previous one.
	        notificationManager.notify(1, notification.build());
	}
	
}

/*
 * Object that page JavaScript calls back into. Bridge calls arrive off the UI thread, so four of
 * the five click methods post a Runnable to the web view. clickDownload instead fills browser
 * fields and sends handler message 3. clickInfoPage stores a flow number and builds infoUrl. A
 * later clickDownload copies that flow number into the new AppInfo2. isFinish and the two
 * references are shared state: onDestroy clears them, and each click method checks the flag first.
 */
package com.eldatia.wall.ui;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.eldatia.wall.app.DeviceInfo2;
import com.eldatia.wall.bean.AppInfo2;
import com.eldatia.wall.bean.DownloadInfo;
import com.eldatia.wall.download2.DownloadRegistry;
import com.eldatia.wall.manager.AppListUrlProvider;
import com.eldatia.wall.manager.AppStatusChecker;
import com.eldatia.wall.util.Logger;

public class AdWallBrowserJsController {

	//控制器是否可用, 销毁后为false
	boolean isFinish=true;
	//用户点击详情页面时生成的流水号
	public String flowNo=null;
	//本activity所加载的webview
	WebView webView;
	//本页activity
	AdWallBrowser adWallBrowser;
	
	
	public AdWallBrowserJsController(WebView webView, AdWallBrowser adWallBrowser) {
		super();
		this.isFinish=true;
		this.webView = webView;
		this.adWallBrowser = adWallBrowser;
	}

	/**
	 * With device id "abc" and a clock of 1000 ms the result is "abc-20-1000"; two calls in the
	 * same millisecond on one device give the same value.
	 */
	@SuppressWarnings("unused")
	public String createFlowNo( Context context,  String appNo) {
		// 流水号格式: id-20-时间戳
		StringBuilder sb = new StringBuilder();
		String deviceId = String.valueOf(DeviceInfo2.getInstance(context).getDeviceId2());
		sb.append(deviceId);
		sb.append("-");
		sb.append("20");
		sb.append("-");
		//时间戳
		sb.append(System.currentTimeMillis());
		return sb.toString();
	}

	/**
	 *应用列表界面html代码会调用此方法
	 *解析下载信息并开始下载
	 */
	@JavascriptInterface
	public void clickDownload(final String downloadInfo) {
		//加了一个这个判断, 防止webview销毁之后, controller操作失败
		if (!isFinish) {
			return;
		}

		// The browser is filled in before message 3 asks the handler to start the download; if
		// parsing or copying throws, the error is logged and nothing is sent.
		try {
			DownloadInfo mInfo=DownloadInfo.parse(downloadInfo);
			adWallBrowser.updateMonitorDatebase(mInfo);
			adWallBrowser.appInfo=new AppInfo2();
			adWallBrowser.appInfo.setDownloadUrl(mInfo.downloadUrl);
			adWallBrowser.appInfo.setPackageName(mInfo.packageName);
			adWallBrowser.appInfo.setAppName(adWallBrowser.appName);
			// flowNo is whatever the latest clickInfoPage stored, or null if no info page was
			// opened through this controller.
			adWallBrowser.appInfo.setFlowNo(flowNo);
			adWallBrowser.downloadUrl= mInfo.downloadUrl;
			adWallBrowser.apkPackageName= mInfo.packageName;
			adWallBrowser.mHandler.sendEmptyMessage(3);
		} catch (Exception e) {
			Logger.logThrowable(e);
		}

	}

	@JavascriptInterface
	public void clickInfoPage(String appNo, String appName, String packageName, String apkName) {
		//加了一个这个判断, 防止webview销毁之后, controller操作失败
		if (!isFinish) {
			return;
		}

		if(Logger.debugEnabled){
			Toast.makeText(adWallBrowser, "id: "+appNo+"\nname:"+appName, Toast.LENGTH_SHORT).show();
			Logger.logInfoTraced(Logger.tag, "id: "+appNo+"           name:"+appName);
		}
		//存储流水号
		flowNo=createFlowNo(adWallBrowser, appNo);

		//获取当前包名的状态. 并存储在appState中
		int appState= AppStatusChecker.getAppState(packageName, apkName);
		// The app state, download status and new flowNo all go into the info URL built just below.
		int downloadStatus= DownloadRegistry.getDownloadStatus(packageName);
		if (Logger.debugEnabled) {
			Logger.logInfo("该详情页面的下载状态：" + downloadStatus);
			Logger.logInfo("流水号 flowNo: " + flowNo);
		}
		//拼接url
		adWallBrowser.infoUrl= AppListUrlProvider.getInfoUrl(adWallBrowser.getApplicationContext(), appNo, appName, appState, downloadStatus, flowNo);
		// infoUrl is assigned before the task is posted; the task then updates browser fields and
		// sends messages 5 and 1 on the UI thread.
		webView.post(new AppInfoUpdateTask(this, packageName, apkName, appName));

	}

	/**
	 * 应用列表界面html代码会调用此方法
	 * 安装文件
	 */
	@JavascriptInterface
	public void clickInstall(final String downloadInfo) {
		//加了一个这个判断, 防止webview销毁之后, controller操作失败
		if (!isFinish) {
			return;
		}

		// InstallApkTask checks isFinish again when it runs, since onDestroy may have cleared the
		// browser in between.
		webView.post(new InstallApkTask(this, downloadInfo));

	}

	/**
	 * 应用列表界面html代码会调用此方法
	 * 启动第三方应用
	 */
	@JavascriptInterface
	public void clickOpen(final String downloadInfo) {
		//加了一个这个判断, 防止webview销毁之后, controller操作失败
		if (!isFinish) {
			return;
		}

		webView.post(new InstallReportTask(this, downloadInfo));
	}

	/**
	 * app列表界面html代码会调用此方法
	 * 用于刷新列表界面
	 */
	@JavascriptInterface
	public void appListPageRefresh() {
		//加了一个这个判断, 防止webview销毁之后, controller操作失败
		if (!isFinish) {
			return;
		}
		webView.post(new ReloadWebViewTask(this));
	}

	/**
	 * The flag is cleared first, so a bridge call arriving later returns early instead of reaching
	 * the null browser and web view.
	 */
	public void onDestroy() {
		isFinish=false;

		//将所有访问的本类全都置空
		adWallBrowser =null;
		webView=null;
	}


}

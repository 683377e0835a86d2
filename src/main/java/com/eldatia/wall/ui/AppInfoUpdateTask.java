/*
 * Runnable posted by clickInfoPage that, on the UI thread, stores the chosen package and apk names
 * in the browser, then sends message 5 for the info page and message 1 for the title.
 */
package com.eldatia.wall.ui;

class AppInfoUpdateTask implements Runnable{

	final  AdWallBrowserJsController controller;
	private final String packageName;
	private final String apkName;
	private final String appName;


	AppInfoUpdateTask(AdWallBrowserJsController controller,
					  String packageName, String apkName, String appName) {
		this.controller = controller;
		this.packageName = packageName;
		this.apkName = apkName;
		this.appName = appName;
	}

	@Override
	public void run() {
		//点击详情时调用此方法
		//获取包名信息
		controller.adWallBrowser.mPackageName=packageName;
		controller.adWallBrowser.mApkName=apkName;
		//切换到详情页面
		controller.adWallBrowser.urlType=5;
		controller.adWallBrowser.mHandler.sendEmptyMessage(5);
		//修改应用名称
		controller.adWallBrowser.appName=appName;
		controller.adWallBrowser.mHandler.sendEmptyMessage(1);
	}
}

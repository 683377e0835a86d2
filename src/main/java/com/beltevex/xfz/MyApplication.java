package com.beltevex.xfz;

import android.app.Application;
import android.os.Build;
import android.os.Environment;

import com.android.qixiao_lib_1.utils.SystemUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;

/**
 * 应用：下载目录、网络请求和启动时上报的参数
 */
public class MyApplication extends Application {

	private static MyApplication instance;
	/** 下载目录（存放升级包） */
	public String APP_FOLDER_PATH;
	public HttpUtils httpUtils;
	/** 启动时POST到request_url的参数 */
	public RequestParams params;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		File folder = new File(Environment.getExternalStorageDirectory(), "xfz");
		folder.mkdirs();
		APP_FOLDER_PATH = folder.getAbsolutePath();
		httpUtils = new HttpUtils();
		params = new RequestParams();
		params.addBodyParameter("imei", SystemUtils.getMIEI(this));
		params.addBodyParameter("model", Build.MODEL);
		params.addBodyParameter("version", String.valueOf(SystemUtils.getVersionCode(this)));
	}
}

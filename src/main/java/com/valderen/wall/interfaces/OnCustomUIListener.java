package com.valderen.wall.interfaces;

import com.valderen.wall.bean.AppModel;

import java.util.List;

/**
 * 自定义的回调接口
 */
 public interface OnCustomUIListener {
	 
	 /**
	  * 获取到自定义ui的数据时进行的回调
	  * @param title	对话框的标题
	  * @param isAutoChange	是否自动轮播安利列表
	  * @param appList		自定义安利列表数据
	  */
	 public void onCustomUIDataSucceed(String title, boolean isAutoChange, List<AppModel> appList);
	 /**
	  * Called instead of onCustomUIDataSucceed when the custom UI data cannot be obtained.
	  */
	 public void onCustomUIDataFailed(String errorMsg);
 }

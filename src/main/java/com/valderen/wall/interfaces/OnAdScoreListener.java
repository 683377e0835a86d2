package com.valderen.wall.interfaces;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * 获取当前应用推荐分数接口
 */

public interface OnAdScoreListener {
	
	/**
	 * 返回当前应用推荐分数成功时回调此
	 * 
	 * @param totalPoints 当前应用获得的总分数
	 * @param pointsRemain 当前可兑换的分数
	 * @param version 版本号
	 * @param list 兑换信息列表
	 */
	@SuppressWarnings("rawtypes")
	void onReceivedScoreSuccess(Context context, int totalPoints, int pointsRemain, int version, List<HashMap<String, String>> list);
	
	/**
	 * 返回当前应用推荐分数失败时回调此
	 * 
	 * @param errorCode 错误代码
	 * @param errorMessage 错误信息提示
	 */
	void onReceivedScoreFaild(Context context, int errorCode, String errorMessage);
}

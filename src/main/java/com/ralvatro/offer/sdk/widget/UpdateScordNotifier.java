package com.ralvatro.offer.sdk.widget;

/**
 * 用户积分管理接口<br>
 * actionType: 0 初始化, 1 查询积分, 2 消耗积分, 3 奖励积分
 */
public interface UpdateScordNotifier {

	void updateScoreSuccess(int actionType, int totalScore, int changedScore, String unit);

	void updateScoreFailed(int actionType, int code, String message);
}

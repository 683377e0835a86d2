package com.ixvonex.sdk;

/**
 * 广告墙事件通知接口
 * 
 */
public interface IWallNotifier {

	/**
	 * 获取积分成功事件
	 */
	public void onSuccessGetScores(Integer score);

	/**
	 * 获取积分事件失败
	 */
	public void onFailGetScores();

	/**
	 * 奖励积分成功事件
	 */
	public void onSuccessAwardScores(Integer newScores);

	/**
	 * 奖励积分失败事件
	 */
	public void onFailAwardScores();

	/**
	 * 消费积分成功事件
	 */
	public void onSuccessSpendScores(Integer remainScores);

	/**
	 * 消费积分失败事件
	 */
	public void onFailSpendScores();

	/**
	 * 赚取积分事件
	 */
	public void onEarnScores(String tag, String msg, Integer total);

	/**
	 * 广告墙展现事件
	 */
	public void onShowApps();

	/**
	 * 广告墙关闭事件
	 */
	public void onDismissApps();

}

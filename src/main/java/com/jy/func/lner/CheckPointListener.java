package com.jy.func.lner;

/**
 * 查询/消费积分的回调
 */
public interface CheckPointListener {
	/** 服务器返回的当前积分 */
	void onResponse(int points);

	/** 请求失败或积分不足 */
	void onError(String message);
}

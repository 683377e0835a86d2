package com.eldatia.wall;

/**
 * Receives the balance as a plain int after points are queried.
 */
public interface PointsChangeNotify {
	/**
	 * 
	* @Title: onPointBalanceChange
	* @Description: 获取当前积分后的回调函数
	* @param nCurrentPoints
	 */
	void onPointBalanceChange(int nCurrentPoints);
}

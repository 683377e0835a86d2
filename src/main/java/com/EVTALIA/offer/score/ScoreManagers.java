package com.EVTALIA.offer.score;

/**
 * 提供实现积分管理者的接口,任何实现此接口的类都可以参与积分管理
 * 
 */
public interface ScoreManagers {
  /**
   * 查询积分后的回调函数,用于处理查询结果
   * 
   * @param scoreResult
   *            当前积分的结果
   */
  public void query(double scoreResult);
}

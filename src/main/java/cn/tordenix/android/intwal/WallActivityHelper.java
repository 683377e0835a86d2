package cn.tordenix.android.intwal;

import android.app.Activity;

/**
 * 记录积分墙当前的界面
 */
public class WallActivityHelper
{
  public static void init(Activity paramActivity)
  {
    if (OpenIntegralWall.getInstance() != null)
      OpenIntegralWall.getInstance().activity = paramActivity;
  }
}

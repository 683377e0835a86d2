package cn.tordenix.android.intwal;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * 打开 Wi-Fi (积分墙需要网络)
 */
public class WifiEnabler implements Runnable
{
  private final OpenIntegralWall wall;

  public WifiEnabler(OpenIntegralWall paramOpenIntegralWall)
  {
    this.wall = paramOpenIntegralWall;
  }

  public void run()
  {
    try
    {
      WifiManager localWifiManager = (WifiManager)this.wall.activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      if (!localWifiManager.isWifiEnabled())
        localWifiManager.setWifiEnabled(true);
    }
    catch (Exception localException)
    {
      DebugLog.log("openwifi=" + localException.getMessage());
    }
  }
}

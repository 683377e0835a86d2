/*
 * Sets up the offer wall once per process and then opens it. The three init methods differ only in
 * the type code they pass to initWall, and only initInterfaceType passes a callback object. The
 * first initWall call builds the singleton, saves the type and any callback, and schedules the
 * background service through TordenixBrocastReciver. show saves the message and opens the wall
 * only while firstLaunch is false.
 */
package cn.tordenix.android.intwal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OpenIntegralWall
{
  private static OpenIntegralWall instance;
  Activity contextActivity;
  protected boolean firstLaunch = false;
  private IntegralWallLoader wallHelper;
  protected Activity activity;
  Intent intent = null;

  private static void initWall(Activity paramActivity, Object paramObject, int paramInt)
  {
    // Only the first call saves the type and callback and schedules the service; later calls keep
    // them and only rebind to the new activity.
    if (instance == null)
    {
      instance = new OpenIntegralWall();
      instance.contextActivity = paramActivity;
      instance.activity = paramActivity;
      instance.openwifi();
      GMUtils.packageName = GMUtils.getPackageName(paramActivity);
      instance.wallHelper = new IntegralWallLoader(instance.contextActivity);
      if (paramInt == 1)
      {
        // The object must implement GMScoreCallBack or this cast throws; its class name is also
        // saved.
        Service01.scoreCallBack = (GMScoreCallBack)paramObject;
        GMUtils.savePrefValue(paramActivity, "GMscoreCall", paramObject.getClass().getName());
      }
      GMUtils.savePrefValue(paramActivity, "GMcallType", paramInt + "");
      TordenixBrocastReciver.scheduleService(paramActivity);
    }
    else
    {
      instance.activity = paramActivity;
      instance.contextActivity = paramActivity;
      instance.wallHelper = new IntegralWallLoader(paramActivity);
    }
  }

  public static OpenIntegralWall getInstance()
  {
    return instance;
  }

  public static void initBrocastType(Activity paramActivity)
  {
    initWall(paramActivity, null, 2);
  }

  public static void initInterfaceType(Activity paramActivity, Object paramObject)
  {
    initWall(paramActivity, paramObject, 1);
  }

  public static void initServiceType(Activity paramActivity)
  {
    initWall(paramActivity, null, 3);
  }

  public static void setGbKeyCode(Context paramContext, String paramString)
  {
    // Setting the cached field makes getWallKey return this key at once; the saved preference
    // carries it across restarts.
    GMUtils.wallKey = paramString;
    GMUtils.savePrefValue(paramContext, "GMkeyCode", paramString);
  }

  public void openwifi()
  {
    new Thread(new WifiEnabler(this)).start();
  }

  public void setFirst(boolean paramBoolean)
  {
    this.firstLaunch = paramBoolean;
  }

  public void show()
  {
    show("");
  }

  public void show(String paramString)
  {
    GMUtils.loadFailed = false;
    GMUtils.otherMsg = paramString;
    GMUtils.savePrefValue(this.contextActivity, "GMother", paramString);
    // The wall opens at most once until setFirst(false) is called, while the message is saved on
    // every call.
    if (!this.firstLaunch)
    {
      this.firstLaunch = true;
      this.wallHelper.openWallUrl(paramString);
    }
  }
}

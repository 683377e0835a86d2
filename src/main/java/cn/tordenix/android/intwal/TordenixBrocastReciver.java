/*
 * Keeps a service firing by setting a one-shot alarm that starts Service01 five seconds later, and
 * re-arms it each time this receiver gets a broadcast. OpenIntegralWall also calls scheduleService
 * at setup. On API levels above 18 it uses setExact when reflection finds that method, and set
 * otherwise.
 */
package cn.tordenix.android.intwal;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import java.lang.reflect.Method;

public class TordenixBrocastReciver extends BroadcastReceiver
{
  private static String exactAlarmMethod = "";
  private static int sdkInt = Build.VERSION.SDK_INT;

  // Checks once by reflection whether AlarmManager offers setExact.
  static void detectExactAlarm(AlarmManager paramAlarmManager)
  {
    // Both cached outcomes, "setExact" and "false", are longer than three characters, so the
    // method scan runs once per process.
    if (exactAlarmMethod.length() > 3)
      return;
    Method[] arrayOfMethod = paramAlarmManager.getClass().getMethods();
    for (int i = 0; i < arrayOfMethod.length; i++)
      if (arrayOfMethod[i].getName().equals("setExact"))
      {
        exactAlarmMethod = "setExact";
        break;
      }
    if (!"setExact".equals(exactAlarmMethod))
      exactAlarmMethod = "false";
  }

  static void scheduleService(Context paramContext)
  {
    long l1 = 1000L;
    // 5 × 1000 ms, so the alarm fires 5000 ms after the current elapsed realtime.
    long l2 = l1 * 5L;
    AlarmManager localAlarmManager = (AlarmManager)paramContext.getSystemService("alarm");
    Intent localIntent = new Intent(paramContext, Service01.class);
    localIntent.setAction("cn.tordenix.android.intwal.Service01");
    PendingIntent localPendingIntent = PendingIntent.getService(paramContext, 0, localIntent, 134217728);
    // Cancelling the matching PendingIntent first (same component, action and request code 0)
    // leaves only one alarm pending.
    localAlarmManager.cancel(localPendingIntent);
    GMTestLog.log("current api=" + sdkInt);
    if (sdkInt > 18)
    {
      detectExactAlarm(localAlarmManager);
      if ("setExact".equals(exactAlarmMethod))
        localAlarmManager.setExact(3, l2 + SystemClock.elapsedRealtime(), localPendingIntent);
      else
        localAlarmManager.set(3, l2 + SystemClock.elapsedRealtime(), localPendingIntent);
    }
    else
    {
      localAlarmManager.set(3, l2 + SystemClock.elapsedRealtime(), localPendingIntent);
    }
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    DebugLog.log("send to service01");
    // Every received broadcast re-arms the alarm, so the service keeps being scheduled.
    scheduleService(paramContext);
  }
}

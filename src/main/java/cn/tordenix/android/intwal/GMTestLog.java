/*
 * Logs messages at error level under an empty tag, only after setTest turns logging on.
 */
package cn.tordenix.android.intwal;

import android.util.Log;

public class GMTestLog
{
  protected static boolean enabled = false;
  protected static String tag = "";

  protected static void log(String paramString)
  {
    if (enabled)
      Log.e(tag, paramString);
  }

  public static void setTest()
  {
    enabled = true;
  }
}

/*
 * Single-method callback taking a context and a string; OpenIntegralWall stores one in Service01.
 */
package cn.tordenix.android.intwal;

import android.content.Context;

public abstract interface GMScoreCallBack
{
  public abstract void onSuccess(Context paramContext, String paramString);
}

/*
 * Passed to ScoreRequest by GMScoreManager; reports a string through onSuccess or onFail.
 */
package cn.tordenix.android.intwal;

public abstract interface GMScoreManagerCallBack
{
  public abstract void onFail(String paramString);

  public abstract void onSuccess(String paramString);
}

/*
 * Sends score queries, additions and deductions through ScoreRequest, reporting back via a
 * GMScoreManagerCallBack. Each public entry stores its extra string in the shared static
 * extraParam, then calls sendScoreRequest. That method builds a '|' joined payload and hands it to
 * ScoreRequest in a one-entry map. buildSignature reads the same static extraParam, so it must be
 * set before either builder runs. Device identifiers are read once and cached in static fields.
 */
package cn.tordenix.android.intwal;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.HashMap;

public class GMScoreManager
{
  private static String androidId = "";
  private static String extraParam = "";
  private static String imei = "";
  private static TelephonyManager telephonyManager = null;

  public static void AddScore(Context paramContext, GMScoreManagerCallBack paramGMScoreManagerCallBack, int paramInt, String paramString)
  {
    extraParam = paramString;
    // Type code 2 with the given amount; all three entries use the same map key and differ only in
    // the type code 1, 2 or 3.
    sendScoreRequest(paramContext, paramGMScoreManagerCallBack, 2, "selectScore", paramInt);
  }

  public static void CutScore(Context paramContext, GMScoreManagerCallBack paramGMScoreManagerCallBack, int paramInt, String paramString)
  {
    extraParam = paramString;
    sendScoreRequest(paramContext, paramGMScoreManagerCallBack, 3, "selectScore", paramInt);
  }

  public static void SelectScore(Context paramContext, GMScoreManagerCallBack paramGMScoreManagerCallBack, String paramString)
  {
    extraParam = paramString;
    // A query passes amount 0, so its payload ends with "|1|0".
    sendScoreRequest(paramContext, paramGMScoreManagerCallBack, 1, "selectScore", 0);
  }

  // The signature is the double hash of the request fields.
  private static String buildSignature(Context paramContext, int paramInt1, int paramInt2)
  {
    // Nothing is ever appended to this builder, so it only adds an empty prefix.
    StringBuilder localStringBuilder = new StringBuilder();
    Object[] arrayOfObject1 = new Object[8];
    arrayOfObject1[0] = GMUtils.getWallKey(paramContext);
    arrayOfObject1[1] = getIMEI(paramContext);
    arrayOfObject1[2] = getAndroidId(paramContext);
    arrayOfObject1[3] = GMUtils.getPackageName(paramContext);
    arrayOfObject1[4] = extraParam;
    arrayOfObject1[5] = "1.0.5";
    arrayOfObject1[6] = Integer.valueOf(paramInt1);
    arrayOfObject1[7] = Integer.valueOf(paramInt2);
    // Example: key K, IMEI I, id A, package P, extra E, type 2 and amount 10 give
    // "K|I|A|P|E|1.0.5|2|10"; this text is hashed, and the digest's text is hashed again to form
    // the signature.
    String str = localStringBuilder + String.format("%s|%s|%s|%s|%s|%s|%s|%s", arrayOfObject1) + "";
    DebugLog.log("parms1=" + str);
    Object[] arrayOfObject2 = new Object[1];
    arrayOfObject2[0] = Digest.hash(str);
    String str1 = "" + String.format("%s", arrayOfObject2);
    DebugLog.log("" + str1);
    Object[] arrayOfObject3 = new Object[1];
    arrayOfObject3[0] = Digest.hash(str1 + "");
    String str2 = "" + String.format("%s", arrayOfObject3);
    DebugLog.log("parms2=" + str1 + "");
    DebugLog.log("" + str2);
    return str2;
  }

  private static void sendScoreRequest(Context paramContext, GMScoreManagerCallBack paramGMScoreManagerCallBack, int paramInt1, String paramString, int paramInt2)
  {
    // Same six leading fields as buildSignature, with the signature inserted before type and
    // amount, e.g. "K|I|A|P|E|1.0.5|SIG|2|10".
    String str = new StringBuilder(String.valueOf(GMUtils.getWallKey(paramContext))).append("|").append(getIMEI(paramContext)).append("|").append(getAndroidId(paramContext)).append("|").append(GMUtils.getPackageName(paramContext)).append("|").append(extraParam).append("|").append("1.0.5").append("|").append(buildSignature(paramContext, paramInt1, paramInt2)).append("|").append(paramInt1).append("|").append(paramInt2).toString();
    DebugLog.log("ScoreManger.41.content=" + str);
    DebugLog.log("ScoreManger.41.key=" + paramString);
    // The map has a single entry keyed by paramString, whose value is the whole payload.
    HashMap localHashMap = new HashMap();
    localHashMap.put(paramString, str);
    new ScoreRequest("", localHashMap, paramGMScoreManagerCallBack, paramInt1).send();
  }

  public static String getAndroidId(Context paramContext)
  {
    // The == test compares identity with the literal the field starts with, so the Settings lookup
    // runs only while androidId still holds that literal; a null result is kept and returned as
    // is.
    if (androidId == "")
      androidId = Settings.Secure.getString(paramContext.getContentResolver(), "android_id");
    return androidId;
  }

  public static String getIMEI(Context paramContext)
  {
    // Same identity-based caching; the TelephonyManager is fetched once and kept in a static field
    // for reuse.
    if (imei == "")
    {
      if (telephonyManager == null)
        telephonyManager = (TelephonyManager)paramContext.getSystemService("phone");
      imei = telephonyManager.getDeviceId();
    }
    return imei;
  }
}

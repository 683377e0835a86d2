/*
 * Holds the offer wall's shared static state and helpers that other classes in the package read
 * and write directly, such as the wall key, the package name and messages cached after their first
 * lookup. Persistent values go into a private SharedPreferences file as a digest-plus-value pair
 * through savePrefValue. getPrefValue returns a stored value only while its digest still matches,
 * and getWallKey, getOtherMsg, getDeviceMsg and getCallBack cache what it returns. Other helpers
 * parse ad-list JSON into ReturnAdMsg objects, decode Base64 text, and read, overwrite or append
 * files under a dot-prefixed folder on external storage named after the package.
 */
package cn.tordenix.android.intwal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GMUtils
{
  /**
   * These static fields are shared by the whole process; OpenIntegralWall writes packageName,
   * wallKey, otherMsg and loadFailed directly.
   */
  protected static ArrayList adList = new ArrayList();
  protected static int callType = 0;
  protected static String channelId = "";
  protected static String deviceMsg = "";
  protected static boolean loadFailed = false;
  protected static String otherMsg = "";
  protected static int pageSize = 0;
  protected static String packageName = "";
  protected static String phoneInfo = "";
  protected static String rootPath = "";
  protected static String sdkInfo = "";
  protected static String upMdDeviceMsg = "";
  protected static String userInfo = "";
  protected static String wallKey = "";

  public static ArrayList GetAdList(String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    try
    {
      // Each array element must be an object; fields it lacks keep the defaults of empty title, id
      // 0, score 0.0 and empty order.
      JSONArray localJSONArray = new JSONArray(paramString);
      DebugLog.log("size=" + localJSONArray.length());
      for (int i = 0; i < localJSONArray.length(); i++)
      {
        String str1 = "";
        double d = 0.0D;
        int j = 0;
        String str2 = "";
        JSONObject localJSONObject = localJSONArray.getJSONObject(i);
        if (localJSONObject.has("Title"))
          str1 = localJSONObject.getString("Title");
        if (localJSONObject.has(""))
          j = localJSONObject.getInt("");
        if (localJSONObject.has("Number"))
          d = localJSONObject.getDouble("Number");
        if (localJSONObject.has("order"))
          str2 = localJSONObject.getString("order");
        ReturnAdMsg localReturnAdMsg = new ReturnAdMsg(d, j, str1, str2);
        DebugLog.log("title=" + str1 + "" + j + "__score=" + d);
        localArrayList.add(localReturnAdMsg);
      }
    }
    catch (Exception localException)
    {
    }
    // Invalid JSON text returns an empty list, and a failure partway through returns the items
    // parsed before it.
    return localArrayList;
  }

  public static String GetBase64(String paramString)
  {
    Log.e("base64", paramString);
    String str;
    try
    {
      // The decoded bytes become a String in the platform default charset; any decoding error is
      // logged and the result is empty.
      str = new String(Base64Coder.decode(paramString));
    }
    catch (Exception localException)
    {
      Log.e("BASE64", localException.getMessage());
      localException.printStackTrace();
      str = "";
    }
    return str;
  }

  protected static int dpToPx(Context paramContext, float paramFloat)
  {
    // Adding 0.5 before truncation rounds non-negative values to the nearest pixel: 3dp at density
    // 1.5 is 4.5, which becomes 5.
    return (int)(0.5F + paramFloat * paramContext.getResources().getDisplayMetrics().density);
  }

  protected static String getPackageName(Context paramContext)
  {
    // Cached after the first success; if the package lookup throws, the field stays empty and the
    // next call tries again.
    if (!packageName.equals(""))
      return packageName;
    try
    {
      PackageInfo localPackageInfo = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0);
      String str1 = localPackageInfo.versionName;
      int i = localPackageInfo.versionCode;
      packageName = localPackageInfo.packageName;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      localNameNotFoundException.printStackTrace();
    }
    return packageName;
  }

  // Values are stored as "digest;value" and only returned when the digest matches.
  protected static String getPrefValue(Context paramContext, String paramString)
  {
    // A missing key gives the empty default, whose split has one part and fails the length check.
    // A value containing ';' is stored whole but split apart here, so its digest no longer matches
    // and it reads back empty.
    String[] arrayOfString = paramContext.getSharedPreferences("phone_info_tordenix", 0).getString(paramString, "").split(";");
    if ((arrayOfString.length > 1) && (digestString(arrayOfString[1]).equals(arrayOfString[0])))
      return arrayOfString[1];
    return "";
  }

  protected static String verifySignedValue(String paramString)
  {
    // Needs exactly two parts around ";;" and compares a single Digest.hash of the value, unlike
    // getPrefValue's double digest; anything else gives an empty string.
    String[] arrayOfString = paramString.split(";;");
    if ((arrayOfString.length == 2) && (Digest.hash(arrayOfString[1] + "").equals(arrayOfString[0])))
      return arrayOfString[1];
    return "";
  }

  protected static void savePrefValue(Context paramContext, String paramString1, String paramString2)
  {
    // Example: saving "2" under GMcallType stores digestString("2") + ";2"; commit writes
    // synchronously before returning.
    paramContext.getSharedPreferences("phone_info_tordenix", 0).edit().putString(paramString1, digestString(paramString2) + ";" + paramString2).commit();
  }

  protected static void appendToSdCard(Context paramContext, String paramString1, String paramString2, String paramString3)
  {
    try
    {
      // Nothing is written unless the storage state string is "mounted"; the path is rootPath with
      // the name appended directly, with no separator added.
      if (Environment.getExternalStorageState().equals("mounted"))
      {
        File localFile = new File(getRootPath(paramContext) + paramString2);
        RandomAccessFile localRandomAccessFile = new RandomAccessFile(localFile, "rw");
        // Seeking to the current length makes this write an append; failures are logged with
        // paramString3 as the message and otherwise ignored.
        localRandomAccessFile.seek(localFile.length());
        localRandomAccessFile.write(paramString1.getBytes());
        localRandomAccessFile.close();
      }
    }
    catch (Exception localException)
    {
      Log.e("Utils.155=writeAppend.errorMsg=", paramString3);
      localException.printStackTrace();
    }
  }

  protected static String getWallKey(Context paramContext)
  {
    // Lookup order is: the cached field, then the verified GMkeyCode preference saved by
    // setGbKeyCode, then the manifest meta-data entry guomobwall, with "1" used when that entry is
    // absent or empty.
    if ((wallKey != null) && (0 < wallKey.length()))
      return wallKey;
    wallKey = getPrefValue(paramContext, "GMkeyCode");
    if (0 < wallKey.length())
      return wallKey;
    try
    {
      Bundle localBundle = paramContext.getPackageManager().getApplicationInfo(paramContext.getPackageName(), 128).metaData;
      wallKey = localBundle == null ? null : localBundle.getString("guomobwall");
      if ((wallKey == null) || (wallKey.length() == 0))
        wallKey = "1";
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      // If the package is not found, wallKey keeps the empty preference result, so the next call
      // looks again.
      Log.e("", localNameNotFoundException.getMessage());
    }
    return wallKey;
  }

  protected static String readFromSdCard(Context paramContext, String paramString1, String paramString2)
  {
    try
    {
      if (Environment.getExternalStorageState().equals("mounted"))
      {
        // A missing file is created first, so the first read returns an empty string instead of
        // failing.
        File localFile1 = new File(getRootPath(paramContext), paramString1);
        if (!localFile1.exists())
        {
          Log.e("Utils.read1 file is not exist=", paramString2);
          localFile1.createNewFile();
        }
        FileInputStream localFileInputStream = new FileInputStream(getRootPath(paramContext) + paramString1);
        BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localFileInputStream));
        StringBuilder localStringBuilder = new StringBuilder("");
        while (true)
        {
          String str = localBufferedReader.readLine();
          if (str == null)
            break;
          // Lines are joined with no separator, so the file's line breaks are lost; an unmounted
          // state or any exception returns an empty string.
          localStringBuilder.append(str);
        }
        localBufferedReader.close();
        return localStringBuilder.toString();
      }
      return "";
    }
    catch (Exception localException)
    {
      Log.e("Utils.128=read1.errorMsg=", paramString2);
      localException.printStackTrace();
      return "";
    }
  }

  // Produces "digest;;value", the form checked by verifySignedValue.
  protected static String signValue(String paramString)
  {
    return Digest.hash(paramString + "") + ";;" + paramString;
  }

  protected static void writeToSdCard(Context paramContext, String paramString1, String paramString2, String paramString3)
  {
    // A null content skips the write; otherwise the file is truncated and replaced, and unlike the
    // append and read helpers there is no mounted-state check.
    if (paramString2 != null)
    {
      try
      {
        File localFile = new File(getRootPath(paramContext), paramString1);
        if (!localFile.exists())
        {
          Log.e("GMUtils.323", paramString3);
          localFile.createNewFile();
        }
        FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
        localFileOutputStream.write(paramString2.getBytes());
        localFileOutputStream.close();
      }
      catch (FileNotFoundException localFileNotFoundException)
      {
        Log.e("Utils.205=", "saveToSDCard.errorMsg.not fount");
        localFileNotFoundException.printStackTrace();
      }
      catch (Exception localException)
      {
        Log.e("Utils.205=", "saveToSDCard.errorMsg=" + paramString3);
        localException.printStackTrace();
      }
    }
  }

  protected static String getRootPath(Context paramContext)
  {
    // Built once, e.g. "/storage/emulated/0/.com.example.app", as a dot-prefixed folder named
    // after the package; a failure leaves the field at its initial value so the next call retries.
    if (rootPath == "")
    {
      try
      {
        rootPath = Environment.getExternalStorageDirectory().getCanonicalPath() + "/." + getPackageName(paramContext) + "";
      }
      catch (Exception localException)
      {
        Log.e("Utils.306", "getRootPath=creat root File is error");
        localException.printStackTrace();
      }
    }
    return rootPath;
  }

  protected static String digestString(String paramString)
  {
    String str = Digest.hash(paramString);
    // Hashes the first hash's text, giving the double digest that savePrefValue and getPrefValue
    // use.
    return Digest.hash(str + "");
  }

  protected static String getOtherMsg(Context paramContext)
  {
    // Reads the verified GMother value that OpenIntegralWall.show saves; show also sets this field
    // directly.
    if (otherMsg == "")
      otherMsg = getPrefValue(paramContext, "GMother");
    return otherMsg;
  }

  // Blanks fields 4, 5 and 13 of a '|' separated record.
  protected static String stripFields(String paramString)
  {
    // Needs at least 14 parts, and String.split drops trailing empty parts, so a record ending in
    // empty fields may fall short and is returned unchanged. Example:
    // "a|b|c|d|e|f|g|h|i|j|k|l|m|n" becomes "a|b|c|d|||g|h|i|j|k|l|m|".
    String[] arrayOfString1 = paramString.split("\\|");
    if (arrayOfString1.length >= 14)
    {
      arrayOfString1[4] = "";
      arrayOfString1[5] = "";
      arrayOfString1[13] = "";
      String str = "";
      for (int i = 0; i < arrayOfString1.length; i++)
        str = str + arrayOfString1[i] + "|";
      // Removes the '|' added after the last part.
      paramString = str.substring(0, -1 + str.length());
    }
    return paramString;
  }

  protected static String getUpMdDeviceMsg(Context paramContext)
  {
    if (upMdDeviceMsg == "")
    {
      // Loaded once from a verified preference and then cached; the value is logged on every call.
      upMdDeviceMsg = getPrefValue(paramContext, "");
      DebugLog.log("upMdDevicedMdMsg=" + upMdDeviceMsg);
    }
    DebugLog.log("upMdDevicedMdMsg=" + upMdDeviceMsg);
    return upMdDeviceMsg;
  }

  protected static String getDeviceMsg(Context paramContext)
  {
    if (deviceMsg == "")
    {
      deviceMsg = getPrefValue(paramContext, "GMDeviceMsg");
      DebugLog.log("upDevicedMdMsg=" + deviceMsg);
    }
    DebugLog.log(" upDevicedMdMsg=" + deviceMsg);
    return deviceMsg;
  }

  public static int getCallBack(Context paramContext)
  {
    // Parses the type code that OpenIntegralWall.initWall saves (1, 2 or 3); a missing or
    // unverified value fails to parse and leaves 0, so the next call tries again.
    if (callType == 0)
    {
      try
      {
        callType = Integer.valueOf(getPrefValue(paramContext, "GMcallType"));
      }
      catch (Exception localException)
      {
      }
    }
    return callType;
  }
}

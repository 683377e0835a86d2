package cn.tordenix.android.intwal;

import java.security.MessageDigest;

/**
 * MD5 (小写十六进制), 用于签名和本地存储的校验
 */
public class Digest
{
  public static String hash(String paramString)
  {
    try
    {
      StringBuilder localStringBuilder = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(paramString.getBytes("UTF-8")))
        localStringBuilder.append(String.format("%02x", b));
      return localStringBuilder.toString();
    }
    catch (Exception localException)
    {
      return "";
    }
  }
}

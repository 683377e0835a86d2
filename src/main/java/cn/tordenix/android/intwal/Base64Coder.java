package cn.tordenix.android.intwal;

import android.util.Base64;

public class Base64Coder
{
  public static byte[] decode(String paramString)
  {
    return Base64.decode(paramString, Base64.DEFAULT);
  }
}

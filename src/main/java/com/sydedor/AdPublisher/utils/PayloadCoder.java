package com.sydedor.AdPublisher.utils;

import android.util.Base64;

/**
 * Encodes stored and posted payloads as URL-safe Base64 of their UTF-8 bytes.
 * null stays null (the period column is empty for new tasks).
 */
public class PayloadCoder
{
    public static String encode(String str)
    {
        if (str == null)
            return null;
        try
        {
            return Base64.encodeToString(str.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
        }
        catch (java.io.UnsupportedEncodingException e)
        {
            return null;
        }
    }

    public static String decode(String str)
    {
        if (str == null)
            return null;
        try
        {
            return new String(Base64.decode(str, Base64.URL_SAFE | Base64.NO_WRAP), "UTF-8");
        }
        catch (Exception e)
        {
            return null;
        }
    }
}

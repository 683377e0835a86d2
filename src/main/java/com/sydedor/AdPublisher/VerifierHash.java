package com.sydedor.AdPublisher;

import java.security.MessageDigest;

/**
 * MD5 (lower-case hex) of the verifier string of a feedback request.
 */
public class VerifierHash
{
    public static String hash(String str)
    {
        try
        {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8")))
                sb.append(String.format("%02x", b));
            return sb.toString();
        }
        catch (Exception e)
        {
            return "";
        }
    }
}

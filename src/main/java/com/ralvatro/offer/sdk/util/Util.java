/*
 * Small helpers: a JSON parser for response bytes, Intent launchers for the dialer, SMS and email
 * composers, and a literal substring replace.
 */
package com.ralvatro.offer.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	/**
	 * Decodes the bytes with the platform default charset. Null input or invalid JSON gives null.
	 */
	public static JSONObject Bytes2Json(byte[] data){
		JSONObject jobj = null;

		if (data != null) {
			String responsecontent = new String(data);
			try{
				jobj = new JSONObject(responsecontent);
			}catch(JSONException e){
				Logger.log("[ERR]", "JSONObject: " + e);
			}
		}
		return jobj;
	}
	
    public static void callPhone(Context context, String phoneNum) 
    { 
        if (context != null) { 
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + phoneNum)); 
            context.startActivity(intent); 
        } 
    }
    
    /**
     * Replaces non-overlapping literal matches from left to right. For example,
     * replace("aaa","aa","b") matches at 0, appends "b", resumes at 2 and finds nothing more, then
     * appends the trailing "a" to give "ba".
     */
    public static String replace(String source, String from, String to) { 
        StringBuffer bf = new StringBuffer(); 
        int srcLen = source.length();
        int fromLen = from.length();
        int start = 0;
        
        while (true) { 
         int index = source.indexOf(from, start);
         if (index < 0) {
          if (start < srcLen) { 
           bf.append(source.substring(start)); 
          } 
          return bf.toString();
         }
         bf.append(source.substring(start, index)); 
         bf.append(to); 
         start = index + fromLen; 
        } 
    }
    
   public static void sendSMS(Context context, String mNumber, String smsbody) 
   { 
       if (context != null) { 
             // Opens an SMS composer with the body filled in through "sms_body", and the user
             // still has to send it.
             Uri smsToUri = Uri.parse("smsto:" + mNumber); 
             Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri); 
             intent.putExtra("sms_body", smsbody); 
             context.startActivity(intent); 
       } 
   } 
   public static void sendMail(Context context, String to, String subject, String body) 
   { 
       if (context != null) { 
            Intent intent = new Intent(Intent.ACTION_SENDTO); 
            // A mailto URI with ACTION_SENDTO limits the choice to apps that handle email.
            intent.setData(Uri.parse("mailto:" + to)); 
            intent.putExtra(Intent.EXTRA_SUBJECT, subject); 
            intent.putExtra(Intent.EXTRA_TEXT, body); 
            context.startActivity(intent); 
       } 
   }
}

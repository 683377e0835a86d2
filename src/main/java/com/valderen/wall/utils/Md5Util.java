/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters built from a
 * digit table.
 */
package com.valderen.wall.utils;

import java.security.MessageDigest;

public final class Md5Util {
    private static final String hexDigits[] = { "0", "1", "2", "3", "4", "5",  
        "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };;
    /** 
     * 返回inputString的MD5十六进制字符串
     */  
    public static String md5(String inputString) {  
        String OutputString = null;  
        try {  
            // A null input throws here and null is returned; getBytes uses the platform default
            // charset.
            OutputString = new String(inputString);  
            MessageDigest md = MessageDigest.getInstance("MD5");  
            OutputString = bytesToHex(md.digest(OutputString.getBytes()));  
        } catch (Exception ex) {  
            ex.printStackTrace();  
        }  
        return OutputString;  
    }  
    
    private static String bytesToHex(byte[] b){
    	StringBuffer sb = new StringBuffer();
    	int n;
    	for (int i = 0; i < b.length; i++) {
    		n = b[i];
	 	    // Maps the signed byte into 0 to 255, so -1 becomes 255 and is written "ff".
	 	    if (n < 0)
	 	    	n = n + 256;
	 	    int d1 = n / 16;
	 	    int d2 = n % 16;
	 	    sb.append(hexDigits[d1] + hexDigits[d2]);
   	    }
    	return sb.toString();
    }
    
}

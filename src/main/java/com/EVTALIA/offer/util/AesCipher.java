/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and passes the ciphertext
 * around as uppercase hex. The string key is padded with '0' characters or cut to 32 characters,
 * and its UTF-8 bytes become the key, so an ASCII key gives 32 bytes. The string methods convert
 * to and from bytes and hex around encryptBytes and decryptBytes, which build the key again on
 * each call. Exceptions are caught and printed, and the byte-level methods then return null
 * instead of throwing.
 */
package com.EVTALIA.offer.util;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密算法
 * 
 */
public class AesCipher {
    private static final String TRANSFORMATION="AES/ECB/PKCS5Padding";

    /**
     * 用户使用的主要接口,AES加密<br>
     * 
     * @param plainStr 明文字符串
     * @param key 密钥字符串，不足32位用0补足，超过长度部分会被截掉
     * @return 大写十六进制形式的密文字符串
     */
    public static String encrypt(String plainStr,String key){
        byte[] plainBytes=null;
        try {
            plainBytes=plainStr.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] cipherBytes=encryptBytes(plainBytes, key);
        return bytesToHex(cipherBytes);
    }

    /**
     * 构造字符串所对应的字节数组的16进制表示结果
     * 
     * 
     * @param bytes
     * @return 大写形式的十六进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer(bytes.length * 2);
        String sTemp;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF moves a negative byte into 0 to 255 before formatting: byte -1
            // becomes "ff", and byte 10 becomes "a", which is padded to "0a".
            sTemp = Integer.toHexString(0xFF & bytes[i]);
            if (sTemp.length() == 1)
                buffer.append('0');
            buffer.append(sTemp);
        }
        return buffer.toString().toUpperCase();
    }

    /**
     * 从字符串中生成AES算法所要求格式的密钥对象。<br>
     * 
     * 采用字符串的前32个字符(不足用0补足)作为密钥<br>
     * 
     * 
     * @param key 不足用0补足
     * @return SecretKeySpec密钥生成类
     */
    private static SecretKeySpec buildKey(String key) {
        byte[] keyBytes = null;
        // A null key is handled like an empty one and then goes through the same padding.
        if (key == null)
            key = "";
        StringBuffer sb = new StringBuffer(32);
        sb.append(key);
        // Padding example: key "abc" becomes "abc" followed by 29 '0' characters, and a
        // 40-character key keeps only its first 32.
        while (sb.length() < 32)
            sb.append("0");
        if (sb.length() > 32)
            sb.setLength(32);

        try {
            // Length is counted in characters, so non-ASCII characters make the UTF-8 array longer
            // than 32 bytes, which Cipher.init rejects as an invalid AES key length; the callers
            // catch that exception.
            keyBytes = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // ignore
            e.printStackTrace();
        }
        return new SecretKeySpec(keyBytes, "AES");
    }

    /**
     * 返回指定字符对应的字节数组
     * 
     * @param bytes
     * @param key
     * @return 加完密后的字节数组
     */
    public static byte[] encryptBytes(byte[] bytes,String key){
        byte[] cipherBytes=null;
        try {
            SecretKeySpec aesKey=buildKey(key);
            System.out.println(aesKey);
            // A new Cipher is obtained on each call, so no cipher state is shared between calls or
            // threads.
            Cipher cipher=Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE,aesKey);
            // Output is the input rounded up to the next 16-byte block, plus a full block when the
            // input is already a multiple of 16: 5 bytes give 16 and 16 bytes give 32.
            cipherBytes=cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cipherBytes;
    }

    /**
     * 用户使用的主要接口,AES解密<br>
     * 
     * @param cipherStr 密文字符串
     * @param key 密钥字符串，不足32位用0补足，超过长度部分会被截掉
     * @return 明文字符串，无法解析返回null
     */
    public static String decrypt(String cipherStr,String key){
        byte[] cipherBytes=null;
        try {
            cipherBytes=hexToBytes(cipherStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] plainBytes=decryptBytes(cipherBytes, key);
        String result=null;
        // A null here means hex parsing or decryption failed, and null is returned.
        if (plainBytes!=null)
            try {
                result=new String(plainBytes,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        return result;
    }

    /**
     * 将十六进制字符转为字节数组
     * 
     * @param cipherStr 十六进制字符串，必须合法
     * @return 非空
     */
    private static byte[] hexToBytes(String cipherStr) {
        // 非null且长度至少为2
        if (cipherStr != null && cipherStr.length() >= 2) {
            String hextemp = cipherStr.toLowerCase();
            // Each pair of hex digits makes one byte, and a final odd character is left out: "0a1"
            // gives the single byte 10.
            int length = hextemp.length() / 2;
            byte[] result = new byte[length];
            for (int x = 0; x < length; x++)
                result[x] = (byte) (0xFF & Integer.parseInt(hextemp.substring(x * 2, x * 2 + 2), 16));
            return result;
        } else {
            // Null or a one-character string yields an empty byte array.
            return new byte[0];
        }
    }

    /**
     * 返回指定字符对应的字节数组
     * 
     * @param cipherBytes 不会改变原数组
     * @param key 采用字符串的前32个字符(不足用0补足)作
     *            为密钥<br>
     * @return 解密后的字节数组
     */
    public static byte[] decryptBytes(byte[] cipherBytes,String key){
        byte[] plainBytes=null;
        try {
            SecretKeySpec aesKey=buildKey(key);
            Cipher cipher=Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE,aesKey);
            // A wrong key or changed ciphertext surfaces here as a padding or block-size
            // exception, which is caught below.
            plainBytes=cipher.doFinal(cipherBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plainBytes;
    }
}

package com.beltevex.xfz.banner.codec;

/**
 *         字符串辅助类
 */
public final class StringUtils2 {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}

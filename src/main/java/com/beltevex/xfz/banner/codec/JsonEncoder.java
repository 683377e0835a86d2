/*
 * Builds a flat JSON object string from a map of String keys to String values. Characters are
 * appended as given, with no escaping.
 */
package com.beltevex.xfz.banner.codec;

import java.util.Iterator;
import java.util.Map;

/**
 *         JSON 编码器
 */
public final class JsonEncoder {

    public static String toJson(Map dic) {

        StringBuilder sb = new StringBuilder();
        Iterator ite = dic.keySet().iterator();
        String key, val;
        sb.append("{");
        while (ite.hasNext()) {
            key = (String) ite.next();
            val = (String) dic.get(key);
            sb.append("\"").append(key);
            // A value containing '[' is written raw as an array, so {a=1, b=[2]} gives
            // {"a":"1","b":[2]}. A null value is written as the quoted text "null".
            if (val != null && val.indexOf("[") != -1) {
				sb.append("\":").append(val).append(",");
			} else {
				sb.append("\":\"").append(val).append("\",");
			}
        }
        // This drops the trailing comma, and an empty map gives "{}".
        if (dic.size() > 0) {
			sb.setLength(sb.length() - 1);
		}
        return sb.append("}").toString();

    }

}

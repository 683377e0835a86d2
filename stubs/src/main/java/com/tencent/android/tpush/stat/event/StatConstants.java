/*
 * Stand-in for the Tencent XG push client's statistics constants.
 */
package com.tencent.android.tpush.stat.event;

public class StatConstants {
    public static String CHANNEL = "xfz";
}

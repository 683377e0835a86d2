/*
 * Stand-in for ShareSDK (cn.sharesdk), a share/sign-in service that is not rebuilt.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context ctx) {
    }
}

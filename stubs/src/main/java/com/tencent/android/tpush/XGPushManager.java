/*
 * Stand-in for the Tencent XG push client (com.tencent.android.tpush), a push service that
 * is not rebuilt: it records the tag and the account the app reports.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

public class XGPushManager {
    private static volatile String tag;
    private static volatile String account;

    public static void setTag(Context context, String tagName) {
        tag = tagName;
    }

    public static void registerPush(Context context, String accountName) {
        account = accountName;
    }

    public static void onActivityStarted(Activity activity) {
    }

    public static void onActivityStoped(Activity activity) {
    }

    public static String getTag() {
        return tag;
    }

    public static String getAccount() {
        return account;
    }
}

/*
 * Stand-in for the Tencent XG push client (com.tencent.android.tpush): its settings. No
 * push service stands behind it, so the device has no push token.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static String getToken(Context context) {
        return null;
    }
}

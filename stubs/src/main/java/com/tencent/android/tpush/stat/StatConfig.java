/*
 * Stand-in for the Tencent XG push client's statistics settings
 * (com.tencent.android.tpush.stat): Wi-Fi reporting on, the channel from StatConstants.
 */
package com.tencent.android.tpush.stat;

import android.content.Context;

import com.tencent.android.tpush.stat.event.StatConstants;

public class StatConfig {
    private static StatConfig instance;

    public static synchronized StatConfig getInstance(Context context) {
        if (instance == null) instance = new StatConfig();
        return instance;
    }

    public boolean isWifiInfoEnabled() {
        return true;
    }

    public String getChannel() {
        return StatConstants.CHANNEL;
    }
}

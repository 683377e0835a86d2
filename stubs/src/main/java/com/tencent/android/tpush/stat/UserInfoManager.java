/*
 * Stand-in for the Tencent XG push client's user info (com.tencent.android.tpush.stat):
 * no push account stands behind it, so there is no user info.
 */
package com.tencent.android.tpush.stat;

import android.content.Context;

import org.json.JSONObject;

public class UserInfoManager {
    private static UserInfoManager instance;

    public static synchronized UserInfoManager getInstance(Context context) {
        if (instance == null) instance = new UserInfoManager();
        return instance;
    }

    public UserInfo getUserInfo(Context context) {
        return null;
    }

    public static class UserInfo {
        public JSONObject toJson() {
            return new JSONObject();
        }
    }
}

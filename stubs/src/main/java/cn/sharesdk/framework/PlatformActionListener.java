/*
 * Stand-in for ShareSDK (cn.sharesdk), a share/sign-in service that is not rebuilt: the
 * listener a platform answers after an authorize or share action.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}

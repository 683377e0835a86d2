/*
 * Keeps one lazily created instance that asks the server to add, read or spend the user's score,
 * and reports each outcome to an optional listener per operation. addScore starts an add: it reads
 * the ad's stage record from SdkInitializer.entryCache and resends any stage marked failed through
 * AdServerClient.sendActionLog, in download, install, launch order. It then calls
 * addScoreFromServer with a code describing the record, or an empty code once every stage
 * succeeded. A successful add removes the ad's record from entryCache and AdStateStore and drops
 * its package from DeviceInfoHelper's activated list.
 */
package com.ralvatro.offer.sdk.download;

import android.content.Context;

import com.ralvatro.offer.cache.SdkInitializer;
import com.ralvatro.offer.sdk.SdkConfig;
import com.ralvatro.offer.sdk.net.HttpClient2;
import com.ralvatro.offer.sdk.util.AdStateStore;
import com.ralvatro.offer.sdk.util.DeviceInfoHelper;
import com.ralvatro.offer.sdk.util.Logger;
import com.ralvatro.offer.sdk.util.RequestJsonBuilder;
import com.ralvatro.offer.sdk.util.Util;
import com.ralvatro.offer.sdk.widget.AdState;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;
import com.ralvatro.offer.sdk.widget.WallInfo;

import org.json.JSONObject;

public class ScoreManager {

    /**
     * Created on the first getInstance call, and listeners set on it stay until replaced.
     */
    public static ScoreManager instance = null;

    /**
     * Each listener is optional; when one is null, that operation's outcome is dropped. The first
     * argument passed to a listener is 3 for add, 1 for get and 2 for consume.
     */
    private UpdateScordNotifier addScoreNotifier = null;
    private UpdateScordNotifier getScoreNotifier = null;
    private UpdateScordNotifier consumeScoreNotifier = null;

    private ScoreManager() {

    }

    public static ScoreManager getInstance() {
        if (instance == null) {
            instance = new ScoreManager();
        }
        return instance;
    }

    /**
     * Turns the wall JSON from RequestJsonBuilder into key=value pairs joined by &, in a fixed
     * order. If a key is missing, getString throws and the part built so far is returned. For
     * example, a missing STEP leaves only the id, banner tag, strategy id and isDp pairs.
     */
    private String buildQueryString(WallInfo wallInfo, String duringTime, String errorCode) {
        StringBuffer buff = new StringBuffer();
        try {
            JSONObject data = RequestJsonBuilder.buildWallJson(wallInfo, duringTime, errorCode);
            buff.append(RequestJsonBuilder.ID_KEY + '=' + data.getString(RequestJsonBuilder.ID_KEY));
            buff.append('&'+RequestJsonBuilder.BANNER_TAG + '=' + data.getString(RequestJsonBuilder.BANNER_TAG));
            buff.append('&'+RequestJsonBuilder.STRATEGY_ID + '=' + data.getString(RequestJsonBuilder.STRATEGY_ID));
            buff.append('&'+RequestJsonBuilder.IS_DP + '=' + data.getString(RequestJsonBuilder.IS_DP));
            buff.append('&'+RequestJsonBuilder.STEP + '=' + data.getString(RequestJsonBuilder.STEP));
            buff.append('&'+RequestJsonBuilder.PAGE_TYPE + '=' + data.getString(RequestJsonBuilder.PAGE_TYPE));
            buff.append('&'+RequestJsonBuilder.STRATEGY_DETAIL_ID + '=' + data.getString(RequestJsonBuilder.STRATEGY_DETAIL_ID));
            buff.append('&'+RequestJsonBuilder.DURING_TIME + '=' + data.getString(RequestJsonBuilder.DURING_TIME));
            buff.append('&'+RequestJsonBuilder.ERROR_CODE + '=' + data.getString(RequestJsonBuilder.ERROR_CODE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buff.toString();
    }

    /**
     * Returns the code for the first mismatch, checking unrecorded stages (0) before failed ones
     * (1). A null state gives 15; unrecorded download, install or launch gives 16, 17 or 18;
     * failed download, install or launch gives 19, 20 or 21; otherwise 22. Example: download 1
     * with install 0 gives 17.
     */
    private String getAdStatusCode(AdState state) {
        String errCode;
        if (state == null) {
            errCode = String.valueOf(15);
        } else if (state.getDownloadState() == 0) {
            errCode = String.valueOf(16);
        } else if (state.getInstallState() == 0) {
            errCode = String.valueOf(17);
        } else if (state.getLaunchState() == 0) {
            errCode = String.valueOf(18);
        } else if (state.getDownloadState() == 1) {
            errCode = String.valueOf(19);
        } else if (state.getInstallState() == 1) {
            errCode = String.valueOf(20);
        } else if (state.getLaunchState() == 1) {
            errCode = String.valueOf(21);
        } else {
            errCode = String.valueOf(22);
        }

        return errCode;
    }

    /**
     * Removes the record from the in-memory cache and from AdStateStore; the store is cleared even
     * when the cache is null or has no entry.
     */
    private void clearAdState(int adId) {
        if (SdkInitializer.entryCache != null) {
            AdState runningState = SdkInitializer.entryCache.get(adId + "");
            if (runningState != null) {
                SdkInitializer.entryCache.remove(String.valueOf(adId));
            }
        }
        AdStateStore.remove(String.valueOf(adId));
    }

    private void addScoreFromServer(Context context, WallInfo wallInfo, String errCode) {
        // Reset before the network check, so it is cleared even when no add is attempted.
        SdkConfig.pendingExtra = "";
        if (!DeviceInfoHelper.isNetworkAvailable(context)) {
            if (addScoreNotifier != null) {
                addScoreNotifier.updateScoreFailed(3, 404, "当前网络不可用, 请检查网络!");
            }
            return;
        }

        // 去服务器上加积分
        byte[] ret = null;
        AdState adState = null;
        if (SdkInitializer.entryCache != null) {
            adState = SdkInitializer.entryCache.get(String.valueOf(wallInfo.id));
        }
        // Download time in whole seconds, or -1 if there is no record or either timestamp is
        // missing. For example, end minus start of 150500 ms gives 150, since integer division
        // drops the rest.
        long downTime = (adState == null || adState.getStartTime() == null || adState.getEndTime() == null) ? -1 : (adState.getEndTime().getTime() - adState.getStartTime().getTime()) / 1000;
        String duringTime = String.valueOf(downTime);
        String extra = buildQueryString(wallInfo, duringTime, errCode);
        // An isDp of zero or less uses send; a positive isDp uses fetch and passes its value as an
        // extra argument.
        if (wallInfo.isDp <= 0) {
            ret = HttpClient2.send(context, SdkConfig.serverUrl + "visit/uuid_addScoreE.do", extra);
        } else {
            ret = HttpClient2.fetch(context, SdkConfig.serverUrl + "visit/uuid_addScoreE.do", extra, String.valueOf(wallInfo.isDp));
        }
        // No reply: CODE_3001 is recorded and the listener is not called.
        if (ret == null) {
            DeviceInfoHelper.appendTimestamp(context, SdkConfig.CODE_3001);
            return;
        }

        try {
            JSONObject result = Util.Bytes2Json(ret);
            Logger.debug("[SDK]", "addScoreFromServer returnJson: "+result.toString());
            String status = result.getString("status");
            JSONObject data = result.getJSONObject("data");
            if (data == null) {
                return;
            }
            // The record is cleared and the package dropped only after the listener is told. A
            // status other than ok or error does nothing.
            if (status.equalsIgnoreCase("ok")) {
                int totalScore = data.getInt("score");
                int changedScore = data.getInt("updateScore");
                String unit = data.getString("unit");

                if (addScoreNotifier != null) {
                    addScoreNotifier.updateScoreSuccess(3, totalScore, changedScore, unit);
                }

                clearAdState(wallInfo.id);

                DeviceInfoHelper.removeActivatedPackage(context, wallInfo.packageName);
            } else if (status.equalsIgnoreCase("error")) {
                // An error reply reaches the listener only with a non-blank message, but CODE_3002
                // is always recorded.
                int code = data.getInt("code");
                String message = data.getString("message");
                if (message != null && !message.trim().equals("") && addScoreNotifier != null) {
                    addScoreNotifier.updateScoreFailed(3, code, message);
                }
                DeviceInfoHelper.appendTimestamp(context, SdkConfig.CODE_3002);
            }
        } catch (Exception e) {
            // Parse errors, including a missing key, record CODE_3099; the listener gets code 2000
            // only when page_type is 0.
            DeviceInfoHelper.appendTimestamp(context, SdkConfig.CODE_3099);
            if (addScoreNotifier != null && wallInfo.page_type == 0) {
                addScoreNotifier.updateScoreFailed(3, 2000, "重复激活或激活失败");
            }
        }
    }

    /**
     * Reads the current score using only the uuid, and a success reports a change of 0. No reply,
     * an unknown status or a parse error leaves the listener uncalled.
     */
    public void getScoreFromServer(Context context) {
        if (!DeviceInfoHelper.isNetworkAvailable(context)) {
            if (getScoreNotifier != null) {
                getScoreNotifier.updateScoreFailed(1, 404, "当前网络不可用, 请检查网络!");
            }
            return;
        }

        byte[] ret = null;

        String uuid = DeviceInfoHelper.getUuid(context);
        String extra = "uuid=" + uuid;

        ret = HttpClient2.send(context, SdkConfig.serverUrl + "visit/uuid_getScoreE.do", extra);
        if (ret != null) {
            try {
                JSONObject result = Util.Bytes2Json(ret);
                Logger.debug("[SDK]", "getScoreFromServer returnJson: "+result.toString());
                String status = result.getString("status");
                JSONObject data = result.getJSONObject("data");
                if (data == null) {
                    return;
                }
                if (status.equalsIgnoreCase("ok")) {
                    int totalScore = data.getInt("score");
                    String unit = data.getString("unit");
                    if (getScoreNotifier != null) {
                        getScoreNotifier.updateScoreSuccess(1, totalScore, 0, unit);
                    }
                } else if (status.equalsIgnoreCase("error")) {
                    int code = data.getInt("code");
                    String message = data.getString("message");
                    if (message != null && !message.trim().equals("") && getScoreNotifier!=null) {
                        getScoreNotifier.updateScoreFailed(1, code, message);
                    }
                }
            } catch (Exception e) {
                Logger.error("[ERR]", "getScoreFromServer: ", e.fillInStackTrace());
            }
        }
    }

    /**
     * Sends consumeScore as given, with no local range check; on ok the server's score and
     * updateScore go to the listener.
     */
    public void consumeScoreFromServer(Context context, int consumeScore) {
        if (!DeviceInfoHelper.isNetworkAvailable(context)) {
            if (consumeScoreNotifier != null) {
                consumeScoreNotifier.updateScoreFailed(2, 404, "当前网络不可用, 请检查网络!");
            }
            return;
        }

        byte[] ret = null;

        String uuid = DeviceInfoHelper.getUuid(context);
        String sid = DeviceInfoHelper.getSid(context);
        String extra = "uuid=" + uuid + "&sid=" + sid + "&consumeScore=" + consumeScore;

        ret = HttpClient2.send(context, SdkConfig.serverUrl + "visit/uuid_consumeScoreE.do", extra);
        if (ret != null) {
            try {
                JSONObject result = Util.Bytes2Json(ret);
                Logger.debug("[SDK]", "consumeScoreFromServer returnJson: "+result.toString());
                String status = result.getString("status");
                JSONObject data = result.getJSONObject("data");
                if (data == null) {
                    return;
                }
                if (status.equalsIgnoreCase("ok")) {
                    int totalScore = data.getInt("score");
                    int changedScore = data.getInt("updateScore");
                    String unit = data.getString("unit");
                    if (consumeScoreNotifier != null) {
                        consumeScoreNotifier.updateScoreSuccess(2, totalScore, changedScore, unit);
                    }
                } else if (status.equalsIgnoreCase("error")) {
                    int code = data.getInt("code");
                    String message = data.getString("message");
                    if (message != null && !message.trim().equals("") && consumeScoreNotifier != null) {
                        consumeScoreNotifier.updateScoreFailed(2, code, message);
                    }
                }
            } catch (Exception e) {
                Logger.log("[ERR]", "consumeScoreFromServer: " + e);
            }
        }
    }

    /**
     * Requires SdkInitializer.entryCache to exist, since it is read here with no null check.
     * errCode is taken from the state as it is on entry.
     */
    public void addScore(final Context context, final WallInfo wallInfo) {
        AdState state = SdkInitializer.entryCache.get(wallInfo.id+"");
        String errCode = getAdStatusCode(state);
        if (state == null) {
            // 没有状态记录, 直接向服务器发送
            addScoreFromServer(context, wallInfo, errCode);
            return;
        } else if (state.getDownloadState() == 0 || state.getInstallState() == 0 || state.getLaunchState() == 0) {
            // 某个阶段还没有记录, 直接向服务器发送
            addScoreFromServer(context, wallInfo, getAdStatusCode(state));
            return;
        }

        // 状态 1 表示上报失败, 重新上报
        if (state.getDownloadState() == 1) {
            // sendActionLog does not touch entryCache, so a successful resend is recorded by
            // setting 2 on this cached object. The first failed resend sends the add with that
            // stage still at 1. Example: download 1 resent ok becomes 2; if the install resend
            // then fails, the add goes out with code 20.
            if (!AdServerClient.sendActionLog(context,
                    6, wallInfo.id, wallInfo.page_type, wallInfo.bannerTag,
                    wallInfo.id + "", wallInfo.ad_type, wallInfo.resType)) {
                // 重新上报失败, 直接发给服务器
                addScoreFromServer(context, wallInfo, getAdStatusCode(state));
                return;
            }
            // 上报成功, 设置状态为success(2)
            state.setDownloadState(2);
        }

        if (state.getInstallState() == 1) {  // 安装上报失败过
            if (!AdServerClient.sendActionLog(context,
                    5, wallInfo.id, wallInfo.page_type, wallInfo.bannerTag,
                    wallInfo.id + "", wallInfo.ad_type, wallInfo.resType)) {  // 重新发送安装统计
                // 安装发送失败, 直接发给服务器
                addScoreFromServer(context, wallInfo, getAdStatusCode(state));
                return;
            }
            // 安装发送成功, 设置状态为success(2)
            state.setInstallState(2);
        }

        if (state.getLaunchState() == 1) {  // 启动上报失败过
            if (!AdServerClient.sendActionLog(context,
                    0, wallInfo.id, wallInfo.page_type, wallInfo.bannerTag,
                    wallInfo.id + "", wallInfo.ad_type, wallInfo.resType)) {  // 重新发送启动统计
                // 启动发送失败, 直接发给服务器
                addScoreFromServer(context, wallInfo, getAdStatusCode(state));
                return;
            }
            // 启动统计成功, 设置状态为success
            state.setLaunchState(2);
        }

        // Either way the add is sent; isAllSuccess only decides between an empty code and the one
        // from getAdStatusCode.
        if (state.isAllSuccess()) {
            // 所有状态都发送成功
            addScoreFromServer(context, wallInfo, "");
            return;
        } else {
            addScoreFromServer(context, wallInfo, getAdStatusCode(state));
            return;
        }
    }

    /**
     * Passing null turns off add callbacks.
     */
    public void setAddScoreNotifier(UpdateScordNotifier addScoreNotifier) {
        this.addScoreNotifier = addScoreNotifier;
    }

    public void setGetScoreNotifier(UpdateScordNotifier getScoreNotifier) {
        this.getScoreNotifier = getScoreNotifier;
    }

    public void setConsumeScoreNotifier(UpdateScordNotifier consumeScoreNotifier) {
        this.consumeScoreNotifier = consumeScoreNotifier;
    }


}

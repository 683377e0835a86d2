/*
 * Talks to the ad server to get one ad's detail record, to send action and retention logs, and to
 * upload error events, each as a query string sent under SdkConfig.serverUrl. Each public call
 * first checks DeviceInfoHelper.isNetworkAvailable and returns early when there is no network.
 * dispatchAdAction keeps a per-ad stage record in the shared SdkInitializer.entryCache through
 * markAdState. Before it sends a later stage, it resends any earlier stage whose last send failed
 * and goes on only if that resend works. sendActionLog records its failures as codes 4001 to 4003,
 * and logErrorToServer clears those and the other listed codes once the server answers ok.
 */
package com.ralvatro.offer.sdk.download;

import android.content.Context;

import com.ralvatro.offer.cache.SdkInitializer;
import com.ralvatro.offer.sdk.SdkConfig;
import com.ralvatro.offer.sdk.net.HttpClient2;
import com.ralvatro.offer.sdk.util.DetailParser;
import com.ralvatro.offer.sdk.util.DeviceInfoHelper;
import com.ralvatro.offer.sdk.util.Logger;
import com.ralvatro.offer.sdk.util.Util;
import com.ralvatro.offer.sdk.widget.AdState;
import com.ralvatro.offer.sdk.widget.DetailInfo;

import java.util.Hashtable;

import org.json.JSONObject;

public class AdServerClient {

    /**
     * Returns null when there is no network, no reply, a status other than ok (compared ignoring
     * case) or any parse error. org.json's getString and getJSONObject throw on a missing key, and
     * the catch turns that into null. Otherwise the adDetail object goes to DetailParser.parse.
     */
    public static DetailInfo fetchAdDetail(Context context, int adId, int ad_type) {
        DetailInfo result = null;
        if (!DeviceInfoHelper.isNetworkAvailable(context)) {
            return result;
        }
        String uuid = DeviceInfoHelper.getUuid(context);
        String sid = DeviceInfoHelper.getSid(context);
        // Values are joined as they are, so adId 42 and ad_type 1 end the string with
        // &adId=42&ad_type=1.
        String extra = "sid=" + sid + "&uuid=" + uuid + "&adId=" + adId + "&ad_type=" + ad_type;

        byte[] ret = null;
        ret = HttpClient2.fetch(context, SdkConfig.serverUrl + "visit/ad_detailsE.do", extra);
        if (ret != null) {
            try {
                JSONObject returnJson = Util.Bytes2Json(ret);
                Logger.debug("[SDK]", "detailFromServer returnJson: " + returnJson.toString());
                String status = returnJson.getString("status");
                JSONObject data = returnJson.getJSONObject("data");
                if (data == null) {
                    return result;
                }

                if (status.equalsIgnoreCase("ok")) {
                    JSONObject adDetail = data.getJSONObject("adDetail");

                    if (adDetail != null) {
                        result = DetailParser.parse(adDetail);
                    }
                }
            } catch (Exception e) {
                Logger.log("[ERR]", "detailFromServer: " + e);
            }
        }
        return result;
    }

    /**
     * Sends the action log with clickOn as click_result and ignores the reply. Unlike
     * sendActionLog, it records nothing when the network is down or the send fails.
     */
    public static void reportAdAction(Context context, int ac, int id, int page_type, int ad_type, int bannerTag, String ids,
                                      int clickOn, int resType) {
        if (!DeviceInfoHelper.isNetworkAvailable(context)) {
            return;
        }
        String extra = "ac=" + ac + "&id=" + id + "&page_type=" + page_type + "&bannerTag=" + bannerTag + "&ids=" + ids + "&ad_type="
                + ad_type + "&click_result=" + clickOn + "&res_type=" + resType;
        HttpClient2.send(context, SdkConfig.serverUrl + "visit/uuid_actionlogE.do", extra);
    }

    /**
     * Sends a stage log and records the outcome for each ID in entryCache, so a later stage is
     * sent only after its earlier stage reached the server. For ac 5 and 2 the earlier stage is
     * the first stage (6); for ac 0 it is install (5). Any other ac is sent once and no state is
     * kept. With no network it records CODE_4001 and changes no state.
     */
    public static void dispatchAdAction(Context context, int ac, int id, int page_type, int bannerTag, String ids, int ad_type, int resType) {
        if (!DeviceInfoHelper.isNetworkAvailable(context)) {
            DeviceInfoHelper.appendTimestamp(context, SdkConfig.CODE_4001);
            return;
        }
        // The stage is marked failed (1) before sending, and the outcome below overwrites that
        // mark.
        if (ac == 6) {  // 记录并发送第一阶段统计
            markAdState(ids, 6, false);
            boolean ok = sendActionLog(context, ac, id, page_type, bannerTag, ids, ad_type, resType);
            // page_type为0或1时不论发送结果都记为成功
            if (page_type == 0 || page_type == 1) {
                markAdState(ids, ac, true);
            } else {
                markAdState(ids, ac, ok);
            }
        } else if (ac == 5) {  // 是安装统计
            markAdState(ids, 5, false);  // 先记录失败状态
            AdState state = SdkInitializer.entryCache.get(String.valueOf(id));
            // The lookup uses the single id, while markAdState keys entries by each entry of ids,
            // so the two must match for this state to be found.
            if (state == null || state.getDownloadState() == 0) {  // 第一阶段还没有记录
                // 不发送
            } else if (state.getDownloadState() == 1) {
                boolean ok = sendActionLog(context, 6, id, page_type, bannerTag, ids, ad_type, resType);
                markAdState(ids, 6, ok);
                if (ok) {
                    boolean ok2 = sendActionLog(context, 5, id, page_type, bannerTag, ids, ad_type, resType);
                    markAdState(ids, 5, ok2);
                }
            } else {  // 第一阶段已发送成功
                // Download state 2: the first stage already reached the server, so only the
                // install log is sent.
                boolean ok = sendActionLog(context, 5, id, page_type, bannerTag, ids, ad_type, resType);
                markAdState(ids, 5, ok);
            }
        } else if (ac == 0) {  // 是启动统计
            markAdState(ids, 0, false);  // 先记录失败状态
            AdState state = SdkInitializer.entryCache.get(String.valueOf(id));
            // Launch depends on install, not the first stage. A missing state or install 0 sends
            // nothing and leaves launch marked failed.
            if (state == null || state.getInstallState() == 0) {  // 安装还没有记录
                // 不发送
            } else if (state.getInstallState() == 1) {
                // Install 1: install is resent first, and launch is sent only if that resend
                // works.
                boolean ok = sendActionLog(context, 5, id, page_type, bannerTag, ids, ad_type, resType);
                markAdState(ids, 5, ok);

                if (ok) { // 继续发送启动统计
                    boolean ok2 = sendActionLog(context, 0, id, page_type, bannerTag, ids, ad_type, resType);
                    markAdState(ids, 0, ok2);
                }
            } else {
                boolean ok = sendActionLog(context, 0, id, page_type, bannerTag, ids, ad_type, resType);
                markAdState(ids, 0, ok);
            }
        } else if (ac == 2) {  // 是激活统计, 现在没有记录激活的状态
            // markAdState has no branch for 2, so marking with 2 below changes nothing; only the
            // resent first stage (6) is recorded.
            AdState state = SdkInitializer.entryCache.get(String.valueOf(id));
            if (state == null || state.getDownloadState() == 0) {
                // 不发送
            } else if (state.getDownloadState() == 1) {
                boolean ok = sendActionLog(context, 6, id, page_type, bannerTag, ids, ad_type, resType);
                markAdState(ids, 6, ok);
                if (ok) {
                    boolean ok2 = sendActionLog(context, 2, id, page_type, bannerTag, ids, ad_type, resType);
                    markAdState(ids, 2, ok2);
                }
            } else {
                boolean ok = sendActionLog(context, 2, id, page_type, bannerTag, ids, ad_type, resType);
                markAdState(ids, 2, ok);
            }
        } else {
            // 正常的发送
            sendActionLog(context, ac, id, page_type, bannerTag, ids, ad_type, resType);
        }
    }

    /**
     * Like reportAdAction, but carries retention_time instead of click_result; the reply is
     * ignored.
     */
    public static void reportRetentionAction(Context context, int ac, int id, int page_type, long retention_time, int bannerTag, String ids, int ad_type, int resType) {
        if (!DeviceInfoHelper.isNetworkAvailable(context)) {
            return;
        }
        String extra = "ac=" + ac + "&id=" + id + "&page_type=" + page_type + "&bannerTag=" + bannerTag + "&ids=" + ids
                + "&retention_time=" + retention_time + "&ad_type=" + ad_type + "&res_type=" + resType;
        HttpClient2.send(context, SdkConfig.serverUrl + "visit/uuid_actionlogE.do", extra);
    }

    /**
     * Uploads one event code together with the Wi-Fi BSSID as wifimac. An ok reply (ignoring case)
     * clears every listed record in the 1000, 2000, 3000 and 4000 series, whatever errorCode was.
     * Any other reply or an exception leaves them all in place.
     */
    public static void logErrorToServer(Context ctx, String errorCode, int pageType) {
        if (!DeviceInfoHelper.isNetworkAvailable(ctx)) {
            return;
        }
        String uuid = DeviceInfoHelper.getUuid(ctx);
        String sid = DeviceInfoHelper.getSid(ctx);

        String extra = "uuid=" + uuid + "&sid=" + sid + "&ac=" + errorCode + "&page_type=" +pageType + "&wifimac=" + DeviceInfoHelper.getBssid(ctx);
        byte[] ret = null;

        ret = HttpClient2.send(ctx, SdkConfig.serverUrl + "visit/eventCollect.do", extra);
        if (ret != null) {
            try {
                JSONObject returnJson = Util.Bytes2Json(ret);
                String status = returnJson.getString("status");
                if (status != null && status.equalsIgnoreCase("ok")) {
                    DeviceInfoHelper.clearRecord(ctx, SdkConfig.CODE_2000);
                    DeviceInfoHelper.clearRecord(ctx, SdkConfig.CODE_2001);
                    DeviceInfoHelper.clearRecord(ctx, SdkConfig.CODE_2002);
                    DeviceInfoHelper.clearRecord(ctx, SdkConfig.CODE_2099);
                    DeviceInfoHelper.clearRecord(ctx, SdkConfig.CODE_2003);

                    DeviceInfoHelper.clearRecord(ctx, SdkConfig.CODE_1000);
                    DeviceInfoHelper.clearRecord(ctx, SdkConfig.CODE_1001);
                    DeviceInfoHelper.clearRecord(ctx, SdkConfig.CODE_1002);
                    DeviceInfoHelper.clearRecord(ctx, SdkConfig.CODE_1004);
                    DeviceInfoHelper.clearRecord(ctx, SdkConfig.CODE_1099);

                    DeviceInfoHelper.clearRecord(ctx, SdkConfig.CODE_3002);
                    DeviceInfoHelper.clearRecord(ctx, SdkConfig.CODE_3099);
                    DeviceInfoHelper.clearRecord(ctx, SdkConfig.CODE_3001);
                    DeviceInfoHelper.clearRecord(ctx, SdkConfig.CODE_3000);


                    DeviceInfoHelper.clearRecord(ctx, SdkConfig.CODE_4003);
                    DeviceInfoHelper.clearRecord(ctx, SdkConfig.CODE_4001);
                    DeviceInfoHelper.clearRecord(ctx, SdkConfig.CODE_4002);
                    DeviceInfoHelper.clearRecord(ctx, SdkConfig.CODE_4000);
                }
            } catch (Exception e) {
                Logger.log("[ERR]", "errorLogToServer: " + e);
            }
        }
    }

    /**
     * Sets one stage for each comma-separated ID: state 6 sets download, 5 install and 0 launch,
     * and any other value changes nothing. success maps to 2 and failure to 1, while 0 is read
     * elsewhere as not yet recorded. adIds must not be null. Empty pieces are skipped, so "12,,34"
     * updates 12 and 34.
     */
    private static void markAdState(String adIds, int state, boolean success) {
        String[] ids = adIds.split(",");

        // 2 表示发送成功, 1 表示发送失败
        int newState = success ? 2 : 1;
        // dispatchAdAction reads the cache right after calling this, with no null check of its
        // own.
        if (SdkInitializer.entryCache == null) {
            SdkInitializer.entryCache = new Hashtable<String, AdState>();
        }
        if (state == 6) {
            for (int i = 0; i < ids.length; i++) {
                String id = ids[i];
                if (id == null || id.equals("")) {
                    continue;
                }
                AdState s = SdkInitializer.entryCache.get(String.valueOf(id));
                if (s == null) {
                    s = new AdState(id);
                    SdkInitializer.entryCache.put(id, s);
                }
                s.setDownloadState(newState);
            }
        } else if (state == 5) {
            for (int i = 0; i < ids.length; i++) {
                String id = ids[i];
                if (id == null || id.equals("")) {
                    continue;
                }
                AdState s = SdkInitializer.entryCache.get(String.valueOf(id));
                if (s == null) {
                    s = new AdState(id);
                    SdkInitializer.entryCache.put(id, s);
                }
                s.setInstallState(newState);
            }
        } else if (state == 0) {
            for (int i = 0; i < ids.length; i++) {
                String id = ids[i];
                if (id == null || id.equals("")) {
                    continue;
                }
                AdState s = SdkInitializer.entryCache.get(String.valueOf(id));
                if (s == null) {
                    s = new AdState(id);
                    SdkInitializer.entryCache.put(id, s);
                }
                s.setLaunchState(newState);
            }
        }
    }

    /**
     * Returns true only when the reply's status is exactly ok; this check is case-sensitive. It
     * records CODE_4001 with no network, CODE_4002 for no reply or another status, and CODE_4003
     * if sending or parsing throws. It never touches entryCache, so callers mark the outcome
     * themselves.
     */
    public static boolean sendActionLog(Context context, int ac, int id, int page_type, int bannerTag, String ids, int ad_type, int resType) {
        boolean result = false;
        if (!DeviceInfoHelper.isNetworkAvailable(context)) {
            DeviceInfoHelper.appendTimestamp(context, SdkConfig.CODE_4001);
            return result;
        }
        byte[] ret = null;
        String extra = "ac=" + ac + "&id=" + id + "&page_type=" + page_type + "&bannerTag=" + bannerTag + "&ids=" + ids + "&ad_type="
                + ad_type + "&res_type=" + resType;
        try {
            ret = HttpClient2.send(context, SdkConfig.serverUrl + "visit/uuid_actionlogE.do", extra);
            if (ret != null) {
                JSONObject returnJson = Util.Bytes2Json(ret);
                String status = returnJson.getString("status");
                if (status != null && status.equals("ok")) {
                    result = true;
                }
            }
            if (!result) {
                DeviceInfoHelper.appendTimestamp(context, SdkConfig.CODE_4002);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DeviceInfoHelper.appendTimestamp(context, SdkConfig.CODE_4003);
        }
        return result;
    }

}

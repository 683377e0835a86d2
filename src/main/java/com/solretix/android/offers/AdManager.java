/*
 * Static entry point for an offers and points SDK. It builds encrypted request payloads, asks the
 * server for the user's point total, and caches that total in preferences. It also stores app,
 * user and location settings, opens the offers screen and starts point spending on a background
 * thread. Request bodies become JSON through RequestParamsBuilder and are then encrypted by
 * DesCipher with AdUtils.cipherKey. The static fields user_ID and sListener are shared by every
 * caller in the process.
 */
package com.solretix.android.offers;

import android.content.Context;
import android.content.Intent;

import com.solretix.android.util.StringUtils2;

import java.util.HashMap;

public class AdManager {

    static final String LOG = "solreTix";
    static final String SBLOG = "submitInfo";
    /**
     * Server paths, relative to ServerConfig.baseUrl.
     */
    private static final String CHEACKALLSCORE = "adreq/a/h/csh5.action";
    private static final String REDUCESCORE = "adreq/a/h/opsh5.action";
    /**
     * In-memory copy of the last id passed to setUserID, read by getUserID when the preference
     * lookup is empty.
     */
    private static String user_ID = "";
    /**
     * A static slot, so a second spendScore call replaces the listener of the first.
     */
    static SpendScoreListener sListener;

    public AdManager() {
    }

    /**
     * Puts type into "start" (type 2 gives "2"), requ_flag into "data3" and intent_url into
     * "data4", then merges them into the common JSON and encrypts the result.
     */
    static String buildRequestAdParamString(Context context, int type, String count, String requ_flag, String intent_url) {
        String req = "";

        HashMap<String, String> outSideParams = new HashMap<String, String>();
        outSideParams.put("start", "" + type);
        outSideParams.put("data3", requ_flag);
        outSideParams.put("data4", intent_url);
        String postContent = RequestParamsBuilder.buildRequestJson(context, outSideParams);

        req = DesCipher.encryptToString(postContent, AdUtils.cipherKey);

        return req;
    }

    /**
     * Sends only the common JSON fields, because the extra-parameter map stays empty.
     */
    static String buildRequestWindowAdParamString(Context context, int type, String count, String requ_flag, String intent_url) {
        String req = "";

        HashMap<String, String> outSideParams = new HashMap<String, String>();
        String postContent = RequestParamsBuilder.buildRequestJson(context, outSideParams);

        req = DesCipher.encryptToString(postContent, AdUtils.cipherKey);
        return req;
    }

    /**
     * Returns 0 both when the response is invalid and when any step throws, so a zero total cannot
     * be told apart from a failure. The score is assigned before the three saves, so an exception
     * after parsing still returns the parsed value.
     */
    static int getAllscore(Context context) {
        String postContent = RequestParamsBuilder.buildRequestJson(context, null);
        int allScore = 0;

        try {
            String response = HttpHelper.postData(context, ServerConfig.baseUrl + "adreq/a/h/csh5.action", DesCipher.encryptToBytes(postContent, AdUtils.cipherKey));
            if (StringUtils2.isValidResult(response)) {
                String scoreText = JsonParamParser.getValue(response, "c");
                allScore = Integer.parseInt(scoreText);
                String visible = JsonParamParser.getValue(response, "ret");

                String unit = JsonParamParser.getValue(response, "unit");
                // The cached values are written only after "c" parses as an integer.
                AdUtils.saveValue(context, "allScore", "" + allScore);
                AdUtils.saveValue(context, "visibale", visible);
                AdUtils.saveValue(context, "unit", unit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return allScore;
    }

    /**
     * Starts a new thread on every call and returns immediately.
     */
    public static void getAsyncAllScore(Context context, TotalScoreListenter listenter) {
        (new TotalScoreThread(listenter, context)).start();
    }

    /**
     * Runs the network request on the calling thread and blocks until it finishes, so call it off
     * the main thread.
     */
    public static int getSyncAllScore(Context context) {
        return getAllscore(context);
    }

    static String getUserID(Context context) {
        String userId = AdUtils.readPreference(context, "UserId", "user_id");
        System.out.println("USERID;" + userId);
        // fall back to the id kept in memory when none is stored
        if(!StringUtils2.isNotEmpty(userId)) {
            userId = user_ID;
        }

        return userId;
    }

    public static void setAPPID(Context context, String appId) {
        AdUtils.saveAppId(context, appId);
    }

    public static void setAddScoreListener(Context context, AddScoreListener listener) {
        AdReporter.setAddScoreListener(context, listener);
    }

    public static void setPosition(Context context, String position) {
        AdUtils.writePreference(context, "location", "locationdataNew", position);
    }

    /**
     * Writes the id to the preference and to memory, so getUserID still returns it if the stored
     * value reads back empty.
     */
    public static void setUserID(Context context, String userId) {
        AdUtils.writePreference(context, "UserId", "user_id", userId);
        user_ID = userId;
    }

    public static void showAdOffers(Context context) {
        Intent intent = new Intent(context, OffersActivity.class);
        // setFlags replaces any existing flags and addFlags ORs in another, so this order keeps
        // both flags.
        intent.setFlags(536870912);
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    private static void spend(Context context,int score){
		new ConsumeScoreThread(score,context).start();
	}
    
	/**
	 * The listener must be stored before the thread starts so that it is in place while the spend
	 * runs.
	 */
	public static void spendScore(Context context,int score, SpendScoreListener listener) {
		sListener = listener;
		spend(context, score);
	}
}

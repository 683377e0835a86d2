/*
 * Builds the request addresses: a fixed host and ad path, a second host with six points paths read
 * from native methods, and a fixed feedback address.
 */
package com.telreto.constant;

/**
 * 常量类（Urls）
 */
public class Urls {

    /**
     * 网络请求地址(广告相关)
     */
    public static final String HOST = "http://127.0.0.1:18080/telreto";
    static {
		// Static initialisers run in textual order, so the native library must load here, before
		// HOST2 and the points fields call into it; if loading fails, class initialisation fails.
		System.loadLibrary("com_telreto_jni_Urls");
	}
    public static final String AD_REQ_URL = "/17un/?token=YOUR_AD_TOKEN";
    public static final String HOST2 = com.telreto.jni.Urls.getHost() ;
    /**
     * 网络请求积分相关地址
     */
    public static final String POINTS_LIST_URL = HOST2+com.telreto.jni.Urls.getPointsListUrl() ;
    public static final String POINTS_QUERY_URL = HOST2+com.telreto.jni.Urls.getPointsQueryUrl() ;
    public static final String POINTS_SPEND_URL = HOST2+com.telreto.jni.Urls.getPointsSpendUrl() ;
    public static final String POINTS_AWARD_URL = HOST2+com.telreto.jni.Urls.getPointsAwardUrl() ;
    public static final String POINTS_RESET_URL = HOST2+com.telreto.jni.Urls.getPointsResetUrl() ;
    public static final String POINTS_EXTRA_URL = HOST2+com.telreto.jni.Urls.getPointsExtraUrl() ;
    /** 反馈地址 */
    public static final String FEEDBACK_URL = "http://www.sdkvendor.example/api/mobile/feedback/action?token=YOUR_FEEDBACK_TOKEN";
}

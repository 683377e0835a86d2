/*
 * Callback that receives the outcome of an ad load as a string of ad ids together with the AdInfo.
 */
package com.beltevex.xfz.banner.ads;

/**
 * 广告加载回调接口类
 */
public interface LoadCallback{
    void onResult(String adIds, AdInfo adInfo);
}

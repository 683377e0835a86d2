/*
 * Plain data holder for one ad: public fields carry its identity, text, icon bitmap, app package
 * details, screenshot URLs and point value, and only the ad ID has an accessor.
 */
package com.ixvonex.sdk;

import android.graphics.Bitmap;

/**
 * 广告详细描述信息
 * 
 */
public class AdDesc {


    /**
     * 广告的唯一标识
     */
    public String adId;

    /**
     * 广告的标题
     */
    public String title;
    /**
     * 广告的文本描述（比较长的描述）
     */
    public String text;
    /**
     * 广告的简短描述
     */
    public String description;
    /**
     * 广告的图标
     */
    public Bitmap icon;

    /**
     * app包名
     */
    public String appPackageName;
    /**
     * app版本号
     */
    public String appVersion;
    /**
     * app文件大小
     */
    public Integer appSize;
    /**
     * app提供方
     */
    public String appProvider;


    /**
     * Unlike its neighbours this field has no description, and nothing in this class reads or sets
     * it.
     */
    public String appAction;

    /**
     * 截屏图url
     */
    public String[] appImageUrls;

    /**
     * 积分值
     */
    public Integer points;

    /**
     * 获取广告的唯一标识
     * 
     * @return 广告的唯一标识
     */
    public String getAdId()
    {
        return adId;
    }

};

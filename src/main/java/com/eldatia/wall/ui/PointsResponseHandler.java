/*
 * Handles a points response by parsing result's string form into a point count and a unit. The
 * values go to the top bar, PointsChangeManager and AdPreferences, and then the page is asked to
 * refresh its daily task. result must be non-null because toString is called on it, and points is
 * converted to a string for display.
 */
package com.eldatia.wall.ui;

import com.eldatia.wall.app.AdPreferences;
import com.eldatia.wall.bean.PointsInfo;
import com.eldatia.wall.manager.PointsChangeManager;
import com.eldatia.wall.manager.ResponseCallback;

//积分响应的callback
class PointsResponseHandler implements ResponseCallback {
    final AdWallBrowser browser;

    PointsResponseHandler(AdWallBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void responseCall(Object result) {
        PointsInfo pointsInfo = PointsInfo.parse(result.toString());
        int points = pointsInfo.points;
        String pointUnit = pointsInfo.pointUnit;
        //刷新顶部的积分
        browser.updatePoint(String.valueOf(points), pointUnit);
        // 通知积分变化
        PointsChangeManager.getinstance().changePoints(points);
        // 缓存积分
        AdPreferences.getInstance(browser.mContext).setRewardCount(points);
        // 缓存积分单位
        AdPreferences.getInstance(browser.mContext).setPushUrl(pointUnit);
        // 刷新每日有奖
        browser.refreshEveryDayTask();
    }
}

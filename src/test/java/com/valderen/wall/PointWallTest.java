package com.valderen.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valderen.wall.bean.AdBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.ValderenServer;

@RunWith(RobolectricTestRunner.class)
public class PointWallTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ValdeRenView.getInstance(host).destroy();
        ValderenServer.start();
        ValderenServer.app("wall1", "s3cret", 120);
        ValderenServer.offer("101", "com.example.one", "One", 50);
        ValderenServer.offer("102", "com.example.two", "Two", 60);
        ValderenServer.offer("103", "com.example.three", "Three", 70);
    }

    @Test
    public void pointWallListsTheAdsWithTheCoinCountAndLoadsMoreAtTheFooter() throws Exception {
        ValdeRenView.getInstance(host).requestPointWall("wall1", "s3cret", false);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ValdeRenActivity.class.getName(), started.getComponent().getClassName());

        final ValdeRenActivity wall = Robolectric.buildActivity(ValdeRenActivity.class, started).setup().get();
        Wait.until("the first page", () -> wall.totallist.size() == 2);
        Wait.until("the coin count", () -> "120".equals(((TextView) wall.findViewById(10010)).getText().toString()));

        // the "查看更多" footer under the list loads the next page
        ListView list = (ListView) wall.findViewById(10014);
        list.performItemClick(list.getChildAt(2), 2, 2);
        Wait.until("the next page", () -> wall.totallist.size() == 3);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("One", ((TextView) first.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("50\n金币\n立即赚取", ((TextView) first.findViewById(R.id.ad_action)).getText().toString());
        assertEquals("免费获取金币", ((TextView) wall.findViewById(10038)).getText().toString());
        // the footer's request asked for the ads not yet shown
        assertEquals(2, ValderenServer.requests("/agent/getAd").size());
        assertEquals("101,102", ValderenServer.requests("/agent/getAd").get(1).get("la"));
        assertTrue(!wall.arrayadapter.showFooter);
    }

    @Test
    public void scrollingDownSlowlyToTheFooterLoadsTheNextPage() throws Exception {
        ValdeRenView.getInstance(host).requestPointWall("wall1", "s3cret", false);
        final ValdeRenActivity wall = Robolectric.buildActivity(ValdeRenActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Wait.until("the first page", () -> wall.totallist.size() == 2);
        ListView list = (ListView) wall.findViewById(10014);
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScroll(list, 0, 1, 3);
        scroll.onScroll(list, 1, 1, 3);
        scroll.onScroll(list, 1, 1, 3);
        scroll.onScroll(list, 1, 2, 3); // the footer shows, the first row is still the same
        Wait.until("the next page", () -> wall.totallist.size() == 3);
    }

    @Test
    public void lotteryWallIsRefusedUntilTheWallTypeIsSetToDefault() {
        ValdeRenView view = ValdeRenView.getInstance(host);
        view.requestLotteryWall("wall1", false);
        assertEquals("该SDK不支持彩票墙业务", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        view.setWallTypeDefault();
        view.requestLotteryWall("wall1", false);
        assertEquals(3, shadowOf(host).getNextStartedActivity().getIntExtra("sdkType", 0));
    }

    @org.junit.After
    public void pointWallTypeAgain() {
        ValdeRenView.WALL_TYPE = ValdeRenView.POINTWALL_TYPE;
    }
}

package com.valderen.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valderen.wall.bean.AppModel;
import com.valderen.wall.interfaces.OnCustomUIListener;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ValderenServer;

@RunWith(RobolectricTestRunner.class)
public class CustomUiTest {
    private List<AppModel> apps;
    private boolean hasMore;

    @Test
    public void customUiFeedDeliversTheAppsAndReportsTheirDisplay() throws Exception {
        ValderenServer.start();
        ValderenServer.app("wall1", "s3cret", 0);
        ValderenServer.offer("101", "com.example.one", "One", 50);
        ValderenServer.offer("102", "com.example.two", "Two", 60);
        ValderenServer.offer("103", "com.example.three", "Three", 70);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ValdeRenView.getInstance(host).destroy();
        ValdeRenView.getInstance(host).requestCustomUIPointWall(host, "wall1", "s3cret", new OnCustomUIListener() {
            @Override
            public void onCustomUIDataSucceed(String title, boolean more, List<AppModel> list) {
                hasMore = more;
                apps = list;
            }

            @Override
            public void onCustomUIDataFailed(String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        }, false);
        Wait.until("the feed", () -> apps != null);
        assertEquals(2, apps.size());
        assertTrue(hasMore);
        assertEquals("Two", apps.get(1).getName());
        assertEquals(60, apps.get(1).getPoints());
        assertEquals("1_102", apps.get(1).getOrderId());
        Wait.until("the display report", () -> ValderenServer.requests("/agent/display").size() == 1);
        assertEquals("1_101,1_102", ValderenServer.requests("/agent/display").get(0).get("adi"));
    }
}

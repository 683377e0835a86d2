package com.valderen.onlineconfig;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.valderen.wall.Wait;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ValderenServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {
    private Map<String, String> received;

    @Test
    public void configIsFetchedWithTheManifestIdsAndCachedFor600Seconds() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ValderenServer.start();
        ValderenServer.app("valderen_app", "valderen_secret", 0);
        ValderenServer.config(new JSONObject().put("banner", "on").put("rate", "5"), 3);
        OnlineConfig.setOnlineConfigListener(new OnlineConfigListener() {
            @Override
            public void onDataRecievedFailed() {
                throw new AssertionError("config failed");
            }

            @Override
            public void onDataRecieved(Map<String, String> data) {
                received = data;
            }
        });
        OnlineConfig.getConfig(ctx);
        Wait.until("the config", () -> received != null);
        assertEquals("on", received.get("banner"));
        assertEquals("5", OnlineConfig.getConfigValue(ctx, "rate"));

        ValderenServer.config(new JSONObject().put("banner", "off"), 4);
        received = null;
        OnlineConfig.getConfig(ctx);
        Wait.until("the cached config", () -> received != null);
        assertEquals("on", received.get("banner"));
        assertEquals(1, ValderenServer.requests("/agent/getParameters.do").size());
    }
}

package com.solretix.android.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.SolretixServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        SolretixServer.start();
    }

    /** Job 1: the settings are what the requests carry. */
    @Test
    public void settingsTravelWithTheRequests() throws Exception {
        AdManager.setAPPID(ctx, "app-1");
        AdManager.setUserID(ctx, "user-9");
        AdManager.setPosition(ctx, "30.5,114.3#湖北省,武汉市");
        AdManager.getSyncAllScore(ctx);
        JSONObject req = SolretixServer.requests("csh5").get(0);
        assertEquals("app-1", req.getString("appid"));
        assertEquals("user-9", req.getString("userid"));
        assertEquals("30.5", req.getString("latitude"));
        assertEquals("114.3", req.getString("longitude"));
        assertEquals("湖北", req.getString("position_province"));
        assertEquals("武汉", req.getString("position_city"));
    }

    @Test(expected = IllegalStateException.class)
    public void refusesWithoutPublisherId() {
        AdManager.getSyncAllScore(ctx);
    }

    /** Job 4: query, spend and query again against the server's balance. */
    @Test
    public void queriesAndSpendsPoints() throws Exception {
        AdManager.setAPPID(ctx, "app-1");
        SolretixServer.balance = 100;
        assertEquals(100, AdManager.getSyncAllScore(ctx));
        assertEquals("100", AdUtils.getConfigValue(ctx, "allScore"));

        final AtomicReference<String> spent = new AtomicReference<>();
        AdManager.spendScore(ctx, 30, new SpendScoreListener() {
            public void ConsumptionSuccess(int consumeScore, int balance) {
                spent.set(consumeScore + "/" + balance);
            }

            public void ConsumptionLose(String err) {
                spent.set("lose " + err);
            }
        });
        Solretix.await(() -> spent.get() != null);
        assertEquals("30/70", spent.get());

        final AtomicReference<Integer> total = new AtomicReference<>();
        AdManager.getAsyncAllScore(ctx, total::set);
        Solretix.await(() -> total.get() != null);
        assertEquals(70, (int) total.get());
    }

    @Test
    public void spendingMoreThanTheBalanceIsRefused() throws Exception {
        AdManager.setAPPID(ctx, "app-1");
        SolretixServer.balance = 10;
        final AtomicReference<String> result = new AtomicReference<>();
        AdManager.spendScore(ctx, 30, new SpendScoreListener() {
            public void ConsumptionSuccess(int consumeScore, int balance) {
                result.set("success");
            }

            public void ConsumptionLose(String err) {
                result.set(err);
            }
        });
        Solretix.await(() -> result.get() != null);
        assertEquals("400001", result.get());
        assertEquals(10, SolretixServer.balance);
    }

    @Test
    public void aFailedSpendReplyStillReachesTheListener() throws Exception {
        AdManager.setAPPID(ctx, "app-1");
        final AtomicReference<String> result = new AtomicReference<>();
        ServerConfig.baseUrl = SolretixServer.BASE + "gone/";
        try {
            AdManager.spendScore(ctx, 30, new SpendScoreListener() {
                public void ConsumptionSuccess(int consumeScore, int balance) {
                    result.set("success");
                }

                public void ConsumptionLose(String err) {
                    result.set("lose");
                }
            });
            Solretix.await(() -> result.get() != null);
        } finally {
            ServerConfig.baseUrl = ServerConfig.SERVER_URL;
        }
        assertEquals("lose", result.get());
    }
}

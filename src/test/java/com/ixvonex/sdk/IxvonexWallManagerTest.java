package com.ixvonex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import com.beltevex.xfz.MDWallActivity;
import com.ixvonex.sdk.download.PluginDownloadAction;
import com.ixvonex.sdk.pluginmgr.LibMgr;
import com.ixvonex.sdk.pluginmgr.PlugInWallCore;
import com.ixvonex.sdk.taskmgr.TaskMgr;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.server.IxvonexServer;

@RunWith(RobolectricTestRunner.class)
public class IxvonexWallManagerTest {
    private Application app;
    private IxvonexServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        for (Class<?> c : new Class<?>[] {IxvonexWallManager.class, LibMgr.class, PlugInWallCore.class,
                TaskMgr.class, PluginDownloadAction.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        server = new IxvonexServer("s3cret");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private IxvonexWallManager started() throws Exception {
        IxvonexWallManager wall = IxvonexWallManager.getInstance(app);
        wall.setListener(new Recorder());
        wall.startIxvonexWall("app1", "s3cret");
        await(() -> LibMgr.getInstance().pluginReady());
        return wall;
    }

    private void simCard(String subscriberId) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(subscriberId);
    }

    @Test
    public void startDownloadsThePluginAndReadiesTheEngine() throws Exception {
        IxvonexWallManager wall = IxvonexWallManager.getInstance(app);
        assertNull(IxvonexWallManager.getScoreTitle());
        wall.startIxvonexWall("app1", "s3cret");
        await(() -> LibMgr.getInstance().pluginReady());
        assertEquals("app1", app.getSharedPreferences("ixvonex_profile", 0).getString("appid", null));
        assertEquals("金币", IxvonexWallManager.getScoreTitle());
        assertTrue(wall.getWallSwitch());
        assertEquals("1.0", wall.getSdkVersion());

        int requests = server.requests;
        wall.startIxvonexWall("app1", "s3cret");
        assertTrue("a stored plugin that has not expired is loaded, not fetched", LibMgr.getInstance().pluginReady());
        assertEquals(requests, server.requests);
    }

    @Test
    public void showWallBeforeTheEngineIsReadyIsQueuedThenListsTheOffers() throws Exception {
        server.offers = new JSONArray().put(new JSONObject().put("id", "7").put("title", "Game").put("points", 30));
        IxvonexWallManager wall = IxvonexWallManager.getInstance(app);
        wall.setListener(new Recorder());
        wall.startIxvonexWall("app1", "s3cret");
        assertTrue(wall.showAppWall());
        await(() -> LibMgr.getInstance().pluginReady());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MpWallActivity.class.getName(), started.getComponent().getClassName());

        MpWallActivity activity = Robolectric.buildActivity(MpWallActivity.class, started).setup().get();
        await(() -> findList(activity).getCount() == 1);
        assertEquals("Game +30", findList(activity).getItemAtPosition(0));
        assertTrue(events.contains("show"));
    }

    private static ListView findList(android.app.Activity activity) {
        return (ListView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void showWallNeedsASimCardAndOpensTheCustomActivity() throws Exception {
        IxvonexWallManager wall = started();
        simCard(null);
        assertFalse(wall.showAppWall());
        assertEquals("请插入sim卡", ShadowToast.getTextOfLatestToast());

        simCard("460001234567890");
        wall.setCustomActivity(MDWallActivity.class.getName());
        assertTrue(wall.showAppWall());
        assertEquals(MDWallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Robolectric.buildActivity(MDWallActivity.class).setup().destroy();
        assertTrue(events.contains("dismiss"));
    }

    @Test
    public void pointsAreAwardedSpentAndRefusedBeyondTheBalance() throws Exception {
        IxvonexWallManager wall = started();
        wall.setUserID("u1");
        assertTrue(wall.awardScores(50));
        await(() -> events.contains("award 50"));
        assertTrue(wall.spendScores(20));
        await(() -> events.contains("spend 30"));
        assertTrue(wall.spendScores(100));
        await(() -> events.contains("spend failed"));
        assertTrue(wall.getScores());
        await(() -> events.contains("get 30"));
        assertEquals(Integer.valueOf(30), server.balances.get("app1/u1"));
    }

    private class Recorder implements IWallNotifier {
        public void onSuccessGetScores(Integer score) { events.add("get " + score); }
        public void onFailGetScores() { events.add("get failed"); }
        public void onSuccessAwardScores(Integer newScores) { events.add("award " + newScores); }
        public void onFailAwardScores() { events.add("award failed"); }
        public void onSuccessSpendScores(Integer remainScores) { events.add("spend " + remainScores); }
        public void onFailSpendScores() { events.add("spend failed"); }
        public void onEarnScores(String tag, String msg, Integer total) { events.add("earn " + total); }
        public void onShowApps() { events.add("show"); }
        public void onDismissApps() { events.add("dismiss"); }
    }
}

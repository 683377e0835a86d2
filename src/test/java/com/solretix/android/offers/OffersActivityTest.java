package com.solretix.android.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.WindowManager;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import stubs.server.SolretixServer;

@RunWith(RobolectricTestRunner.class)
public class OffersActivityTest {
    private static final String GAME = "com.solretix.app";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        SolretixServer.start();
        AdManager.setAPPID(app, "app-1");
        AdManager.setUserID(app, "user-9");
    }

    private OffersActivity openWall() {
        AdManager.showAdOffers(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        return Robolectric.buildActivity(OffersActivity.class, started).setup().get();
    }

    private List<String> actions() {
        List<String> list = new ArrayList<>();
        for (JSONObject r : SolretixServer.requests("submitInfo")) list.add(r.optString("action"));
        return list;
    }

    /** Job 2: the wall page asks for a page of ads; they and the balance are handed to it. */
    @Test
    public void wallHandsThePageItsAdsAndScore() throws Exception {
        SolretixServer.offers = "[" + Solretix.offer("7", GAME, 8, "", 50) + "]";
        SolretixServer.balance = 20;
        final OffersActivity wall = openWall();
        assertEquals(SolretixServer.BASE + "swadrs/index.html?pkey=app-1", shadowOf(wall.webView).getLastLoadedUrl());

        wall.callBack("{\"type\":\"page\",\"data\":\"1\",\"data3\":\"first\",\"data4\":\"\"}");
        Solretix.await(() -> shadowOf(wall.webView).getLastLoadedUrl().startsWith("javascript:rigthjf"));
        assertEquals("first", SolretixServer.requests("swh5").get(0).getString("data3"));
        assertTrue(wall.lastPageId.contains(GAME));
        String score = URLDecoder.decode(shadowOf(wall.webView).getLastLoadedUrl(), "UTF-8");
        assertTrue(score, score.contains("\"c\":\"20\""));
    }

    @Test
    public void eachOfferIsReportedShownOnce() throws Exception {
        OffersActivity wall = openWall();
        wall.callBack("{\"type\":\"showids\",\"data\":\"71\",\"data2\":\"71\"}");
        wall.callBack("{\"type\":\"showids\",\"data\":\"71\",\"data2\":\"71\"}");
        Solretix.await(() -> shows("71") >= 1);
        Thread.sleep(300);
        assertEquals(1, shows("71"));
    }

    private int shows(String id) {
        int n = 0;
        for (JSONObject r : SolretixServer.requests("submitInfo")) if (id.equals(r.optString("adid")) && "0".equals(r.optString("action"))) n++;
        return n;
    }

    /** Job 3: an app offer is downloaded, installed, run, and its points reach AddScoreListener. */
    @Test
    public void appOfferDownloadsInstallsAndActivates() throws Exception {
        SolretixServer.files.put("apk/game.apk", Solretix.apk(GAME));
        String offer = Solretix.offer("7", GAME, 8, SolretixServer.BASE + "apk/game.apk", 50);
        SolretixServer.offers = "[" + offer + "]";
        final AtomicReference<String> added = new AtomicReference<>();
        AdManager.setAddScoreListener(app, new AddScoreListener() {
            public void addScoreSucceed(int all, int add, String unit) {
                added.set(all + "/" + add + unit);
            }

            public void addScoreFaild(String error) {
                added.set(error);
            }
        });
        final OffersActivity wall = openWall();

        wall.callBack("{\"type\":\"download\",\"data\":" + offer + "}");
        Solretix.await(() -> actions().contains("2"));
        Intent installer = shadowOf(wall).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        top(wall.getComponentName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(500);
        assertFalse("downloaded, not installed", actions().contains("3"));
        assertTrue("still waiting for the install", wall.handler.hasMessages(20009));

        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = GAME;
        shadowOf(app.getPackageManager()).installPackage(game);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Solretix.await(() -> actions().contains("3"));

        top(new ComponentName(GAME, GAME + ".Main"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Solretix.await(() -> added.get() != null);
        assertEquals("50/50金币", added.get());
        assertEquals(java.util.Arrays.asList("1", "2", "3", "4"), actions());
    }

    private void top(ComponentName component) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = component;
        shadowOf((ActivityManager) app.getSystemService("activity")).setTasks(Collections.singletonList(task));
    }

    @Test
    public void webOfferOpensTheOfferDialog() throws Exception {
        OffersActivity wall = openWall();
        wall.callBack("{\"type\":\"download\",\"data\":" + Solretix.offer("8", "", 1, "http://127.0.0.1:18080/solretix/web", 0) + "}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(((MessageHandler) wall.handler).offerDialog);
    }

    @Test
    public void videoOfferOpensTheOverlay() throws Exception {
        shadowOf(app).grantPermissions("android.permission.SYSTEM_ALERT_WINDOW");
        OffersActivity wall = openWall();
        wall.callBack("{\"type\":\"download\",\"data\":" + Solretix.offer("9", "", 7, "http://127.0.0.1:18080/v.mp4", 0) + "}");
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager wm = (WindowManager) app.getSystemService("window");
        List<String> views = new ArrayList<>();
        for (android.view.View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) views.add(v.getClass().getSimpleName());
        assertTrue(views.toString(), views.contains("VideoOverlayView"));
    }
}

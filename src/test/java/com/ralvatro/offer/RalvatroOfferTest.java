package com.ralvatro.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.ralvatro.offer.cache.SdkInitializer;
import com.ralvatro.offer.scorewall.ScoreDeepAdSDK;
import com.ralvatro.offer.scorewall.ScoreWallSDK;
import com.ralvatro.offer.sdk.SdkConfig;
import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.download.DownloadManager;
import com.ralvatro.offer.sdk.download.ScoreManager;
import com.ralvatro.offer.sdk.task.DownloadInfo;
import com.ralvatro.offer.sdk.util.AdScoreService;
import com.ralvatro.offer.sdk.view.DetailActivity;
import com.ralvatro.offer.sdk.view.WallActivity;
import com.ralvatro.offer.sdk.view.WebActivity;
import com.ralvatro.offer.sdk.widget.AdState;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.RalvatroServer;

@RunWith(RobolectricTestRunner.class)
public class RalvatroOfferTest {

    /** The host's notifier: records each callback. */
    static class Host implements UpdateScordNotifier {
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        public void updateScoreSuccess(int action, int total, int changed, String unit) { events.add("ok " + action + " " + total + " " + changed + " " + unit); }
        public void updateScoreFailed(int action, int code, String message) { events.add("fail " + action + " " + code + " " + message); }
        String next() throws InterruptedException {
            for (int i = 0; i < 100; i++) {
                idle();
                String e = events.poll(100, TimeUnit.MILLISECONDS);
                if (e != null) return e;
            }
            return null;
        }
    }

    Application app;
    Activity activity;
    Host host = new Host();

    @Before
    public void reset() throws Exception {
        RalvatroServer.start();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        YjfSDK.instance = null;
        ScoreWallSDK.instance = null;
        ScoreManager.instance = null;
        SdkInitializer.entryCache = null;
        SdkInitializer.infoCache = null;
        SdkConfig.channel = SdkConfig.userId = SdkConfig.deviceId = SdkConfig.imsi = "";
        ScoreDeepAdSDK.getInstance(activity).destroyDeep();
        ScoreDeepAdSDK.getInstance(activity).destroyDeepTask();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
    }

    String init() throws Exception {
        YjfSDK.getInstance(activity, host).initInstance("app1", "key1", "dev1", "ch1");
        assertEquals("ok 0 0 0 ", host.next());
        return prefs().getString("uuid", "");
    }

    /** The deep-ad list as the host reads it (what 10). */
    @SuppressWarnings("unchecked")
    List<WallInfo> deepList() throws Exception {
        List<Integer> whats = new ArrayList<>();
        ScoreDeepAdSDK.getInstance(activity).getDeepAdInfo(10, 1, new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message m) { whats.add(m.what); }
        });
        until(() -> !whats.isEmpty());
        assertEquals(Integer.valueOf(10), whats.get(0));
        return ScoreDeepAdSDK.getInstance(activity).getDeepList();
    }

    // J1
    @Test
    public void initRegistersTheDeviceAndTellsTheNotifier() throws Exception {
        String uuid = init();
        assertTrue(RalvatroServer.balances.containsKey(uuid));
        assertTrue(prefs().getString("sid", "").length() > 0);
        assertEquals("app1", prefs().getString("APP_ID", ""));
        assertEquals("app1", RalvatroServer.received("initE.do").get(0).get("appId"));
    }

    @Test
    public void initWithoutAppIdIsRefused() throws Exception {
        YjfSDK.getInstance(activity, host).initInstance("", "", "", "");
        assertEquals("fail 0 1000 appId missing", host.next());
        assertEquals("", prefs().getString("uuid", ""));
    }

    // J2
    @Test
    public void showScoreWallInitsFirstThenOpensTheWallPage() throws Exception {
        prefs().edit().putString("APP_ID", "app1").commit();
        ScoreWallSDK.getInstance(activity).showScoreWall();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallActivity.class.getName(), started.getComponent().getClassName());
        WallActivity wall = Robolectric.buildActivity(WallActivity.class, started).setup().get();
        String url = shadowOf(firstWebView(wall)).getLastLoadedUrl();
        assertEquals(SdkConfig.serverUrl + "vm5/scorewall.html?uuid=" + prefs().getString("uuid", "") + "&sid="
                + prefs().getString("sid", "") + "&page_type=0", url);
    }

    static android.webkit.WebView firstWebView(Activity a) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return (android.webkit.WebView) root.getChildAt(0);
    }

    @Test
    public void showScoreWallWithoutNetworkOnlyToasts() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ScoreWallSDK.getInstance(activity).showScoreWall();
        assertEquals("请检查您的网络！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // J3
    @Test
    public void queryAndSpendPoints() throws Exception {
        String uuid = init();
        RalvatroServer.balances.put(uuid, 50);
        ScoreWallSDK.getInstance(activity).getScore(activity, host);
        assertEquals("ok 1 50 0 金币", host.next());
        ScoreWallSDK.getInstance(activity).consumeScore(activity, host, 20);
        assertEquals("ok 2 30 20 金币", host.next());
        ScoreWallSDK.getInstance(activity).consumeScore(activity, host, 100);
        assertEquals("fail 2 2001 积分不足", host.next());
        assertEquals(Integer.valueOf(30), RalvatroServer.balances.get(uuid));
    }

    @Test
    public void awardPointsOnceForADoneOffer() throws Exception {
        String uuid = init();
        RalvatroServer.offer(7, "Seven", "com.example.seven", 15, 0, false);
        WallInfo w = new WallInfo();
        w.id = 7;
        ScoreManager.getInstance().setAddScoreNotifier(host);
        ScoreManager.getInstance().addScore(app, w);
        assertEquals("ok 3 15 15 金币", host.next());
        ScoreManager.getInstance().addScore(app, w);
        assertEquals("fail 3 3002 重复激活", host.next());
        assertEquals(Integer.valueOf(15), RalvatroServer.balances.get(uuid));
    }

    @Test
    public void internalInitKeepsTheHostNotifierForAwards() throws Exception {
        YjfSDK.getInstance(activity, host);
        prefs().edit().putString("APP_ID", "app1").commit();
        Host query = new Host();
        ScoreWallSDK.getInstance(activity).getScore(activity, query);
        assertEquals("ok 1 0 0 金币", query.next());
        assertTrue(YjfSDK.instance.getUpdateScordNotifier() == host);
        assertNull(host.events.poll());
    }

    // J4
    @Test
    public void deepAdAndDeepTaskListsReachTheHandler() throws Exception {
        init();
        RalvatroServer.offer(1, "One", "com.example.one", 10, 0, false);
        RalvatroServer.offer(2, "Two", "com.example.two", 20, 0, true);
        List<WallInfo> ads = deepList();
        assertEquals(1, ads.size());
        assertEquals("One", ads.get(0).title);
        assertEquals(1, ScoreDeepAdSDK.getInstance(activity).getPageCount());
        until(() -> !RalvatroServer.received("uuid_actionlogE.do").isEmpty());
        assertEquals("6", RalvatroServer.received("uuid_actionlogE.do").get(0).get("ac"));

        List<Integer> whats = new ArrayList<>();
        ScoreDeepAdSDK.getInstance(activity).getDeepTaskAdInfo(10, 1, new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message m) { whats.add(m.what); }
        });
        until(() -> !whats.isEmpty());
        assertEquals(Integer.valueOf(13), whats.get(0));
        assertEquals(Integer.valueOf(2), ((WallInfo) ScoreDeepAdSDK.getInstance(activity).getDeepTaskList().get(0)).id);
    }

    @Test
    public void deepListBeforeInitToastsOnTheUiThreadWhileTheServerIsDown() throws Exception {
        prefs().edit().putString("APP_ID", "app1").commit();
        String url = SdkConfig.serverUrl;
        SdkConfig.serverUrl = "http://127.0.0.1:1/";
        try {
            ScoreDeepAdSDK.getInstance(activity).getDeepAdInfo(10, 1, new Handler(Looper.getMainLooper()));
            until(() -> "初始化接口调用失败,获取积分墙数据失败！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            SdkConfig.serverUrl = url;
        }
        RalvatroServer.offer(1, "One", "com.example.one", 10, 0, false);
        assertEquals("One", deepList().get(0).title);
    }

    @Test
    public void emptyDeepAdListIsWhat12() throws Exception {
        init();
        List<Integer> whats = new ArrayList<>();
        ScoreDeepAdSDK.getInstance(activity).getDeepAdInfo(10, 1, new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message m) { whats.add(m.what); }
        });
        until(() -> !whats.isEmpty());
        assertEquals(Integer.valueOf(12), whats.get(0));
    }

    @Test
    public void deepListWithoutAHandlerSurvivesAnEmptyReply() throws Exception {
        init();
        List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler kept = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        String url = SdkConfig.serverUrl;
        SdkConfig.serverUrl = "http://127.0.0.1:1/";
        try {
            ScoreDeepAdSDK.getInstance(activity).getDeepAdInfo(10, 1, null);
            ((Thread) ReflectionHelpers.getField(ScoreDeepAdSDK.getInstance(activity), "wallThread")).join(10000);
        } finally {
            SdkConfig.serverUrl = url;
            Thread.setDefaultUncaughtExceptionHandler(kept);
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    /** Downloads offer 3's APK, checks the installer opened, then installs the package. */
    WallInfo downloadAndInstall(int step, int delayTime) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        init();
        RalvatroServer.offer(3, "Three", "com.example.three", 25, 0, false);
        RalvatroServer.file("com.example.three.apk", Files.readAllBytes(new File("target/resources.ap_").toPath()));
        WallInfo w = deepList().get(0);
        w.step = step;
        w.delay_time = delayTime;
        ScoreDeepAdSDK.getInstance(activity).downloadAd(w);
        until(() -> w.state == 2 && shadowOf(activity).peekNextStartedActivity() != null);
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(new File(installer.getData().getPath()).length() > 0);

        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.example.three";
        shadowOf(app.getPackageManager()).installPackage(pkg);
        deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.three")));
        return w;
    }

    /** Hands a broadcast to the receiver the manifest resolves it to (Robolectric's own matching ignores data schemes). */
    void deliver(Intent intent) throws Exception {
        List<ResolveInfo> receivers = new java.util.ArrayList<>(app.getPackageManager().queryBroadcastReceivers(intent, 0));
        receivers.removeIf(r -> !r.activityInfo.name.startsWith("com.ralvatro."));
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
    }

    // J5
    @Test
    public void downloadInstallAndAward() throws Exception {
        String uuid = init();
        downloadAndInstall(0, 0);
        assertEquals("ok 3 25 25 金币", host.next());
        assertEquals(Integer.valueOf(25), RalvatroServer.balances.get(uuid));
    }

    @Test
    public void tryOutServiceAwardsAfterDelayTime() throws Exception {
        downloadAndInstall(1, 1);
        until(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AdScoreService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AdScoreService.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        assertNull(host.events.poll(300, TimeUnit.MILLISECONDS));
        shadowOf(Looper.getMainLooper()).idleFor(32, TimeUnit.SECONDS);
        assertEquals("ok 3 25 25 金币", host.next());
    }

    @Test
    public void failedDownloadFreesTheOfferForAnotherTry() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        init();
        RalvatroServer.offer(8, "Eight", "com.example.eight", 8, 0, false);
        WallInfo w = deepList().get(0);
        ScoreDeepAdSDK.getInstance(activity).downloadAd(w);
        until(() -> SdkInitializer.infoCache.isEmpty());
        assertEquals(0, w.state);
        RalvatroServer.file("com.example.eight.apk", Files.readAllBytes(new File("target/resources.ap_").toPath()));
        ScoreDeepAdSDK.getInstance(activity).downloadAd(w);
        until(() -> w.state == 2 && shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void notificationCancelStopsTheDownloadAndDeletesItsFile() throws Exception {
        init();
        WallInfo w = new WallInfo();
        w.id = 10;
        w.state = 1;
        w.downloadInfo = new DownloadInfo();
        w.downloadInfo.taskId = 10;
        w.downloadInfo.savePath = app.getCacheDir() + "/";
        w.downloadInfo.fileName = "ten.apk";
        File apk = new File(app.getCacheDir(), "ten.apk");
        assertTrue(apk.createNewFile());
        DownloadManager.startDownloadThread(app, w, true);
        Intent cancel = new Intent("com.emar.escore.sdk.NOTIFY_DOWNLOADING_CANCEL");
        cancel.putExtra("notify_downloading_id", 10);
        deliver(cancel);
        until(() -> SdkInitializer.infoCache.isEmpty());
        assertEquals(0, w.state);
        assertTrue(!apk.exists());
    }

    @Test
    public void tryOutWithoutAdStateIsRefused() throws Exception {
        init();
        WallInfo w = new WallInfo();
        w.id = 9;
        DownloadManager.getInstance(activity, null).startScoreService(w);
        assertEquals("激活失败，有作弊嫌疑", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void adStatesAreKeptOverAppCloseAndDroppedAfterThreeDays() throws Exception {
        init();
        SdkInitializer.entryCache.put("11", new AdState("11"));
        AdState old = new AdState("1");
        old.setDate(new Date(System.currentTimeMillis() - 4L * 24 * 3600 * 1000));
        SdkInitializer.entryCache.put("1", old);
        YjfSDK.instance.recordAppClose();
        SdkInitializer.entryCache = null;
        SdkConfig.channel = "";
        init();
        assertTrue(SdkInitializer.entryCache.containsKey("11"));
        assertTrue(!SdkInitializer.entryCache.containsKey("1"));
        assertEquals(",11", prefs().getString("eventIdList", ""));
    }

    @Test
    public void h5OfferOpensTheAdPage() throws Exception {
        init();
        RalvatroServer.offer(4, "Four", "com.example.four", 5, 1, false);
        WallInfo w = deepList().get(0);
        ScoreDeepAdSDK.getInstance(activity).downloadAd(w);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        assertEquals(RalvatroServer.BASE + "ad/4.html",
                shadowOf((android.webkit.WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
    }

    // J6
    @Test
    public void detailActivityShowsTheFetchedDetailAndOpensRelatedOffers() throws Exception {
        init();
        RalvatroServer.offer(5, "Five", "com.example.five", 5, 0, false);
        RalvatroServer.offer(6, "Six", "com.example.six", 6, 0, false);
        ArrayList<WallInfo> list = new ArrayList<>(deepList());
        Intent intent = new Intent(app, DetailActivity.class);
        intent.putExtra("wallInfo", (android.os.Parcelable) list.get(0));
        intent.putParcelableArrayListExtra("wallInfos", list);
        intent.putExtra("adType", 0);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        until(() -> detail.findViewById(2002) != null);
        assertEquals("Five", ((TextView) detail.findViewById(2002)).getText().toString());
        assertEquals("5", RalvatroServer.received("ad_detailsE.do").get(0).get("adId"));

        android.view.View related = findByText(detail.getWindow().getDecorView(), "Six");
        ((android.view.View) related.getParent()).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Integer.valueOf(6), ((WallInfo) next.getParcelableExtra("wallInfo")).id);
    }

    static android.view.View findByText(android.view.View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View found = findByText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

package com.EVTALIA.offer.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import com.EVTALIA.offer.init.AdManager;
import com.EVTALIA.offer.popup.OfferPopupDialog;
import com.EVTALIA.offer.score.view.BasePageView;
import com.EVTALIA.offer.score.view.NetErrorView;
import com.EVTALIA.offer.util.ApkDownloadTask;
import com.EVTALIA.offer.util.DeviceInfo2;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.server.EvtaliaServer;

@RunWith(RobolectricTestRunner.class)
public class EvtaliaTest {
    private static Path sdcard;
    private Application app;
    private EvtaliaServer server;

    @Before
    public void setUp() throws Exception {
        if (sdcard == null) sdcard = Files.createTempDirectory("evtalia-sdcard"); // the device's fixed /sdcard
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(sdcard.toFile(), "so.set").delete();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("860000000000001");
        shadowOf(tm).setNetworkOperator("46000");
        server = new EvtaliaServer();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The state init leaves behind: the server's app id and the user, wall colour 2. */
    private void initialised() {
        prefs("Id").edit().putString("appid", "88").putString("uid", "u7").commit();
        prefs("Scolor").edit().putString("color", "2").commit();
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static WebView web(Object page) {
        return (WebView) ((ViewGroup) ((BasePageView) page).getView()).getChildAt(0);
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private static String first(String html, String regex) {
        Matcher m = Pattern.compile(regex).matcher(html);
        assertTrue(m.find());
        return m.group(1);
    }

    private Map<String, String> request(String page) {
        for (Map<String, String> q : server.requests) if (page.equals(q.get("page"))) return q;
        return null;
    }

    @Test
    public void initPostsTheDeviceStoresTheReturnedIdAndReadsTheUiSettings() throws Exception {
        server.apps.put("key1", new String[] {"88", "1", "3"});
        new AdManager(host(), "key1", "u7").init();
        await(() -> "88".equals(prefs("Id").getString("appid", null)) && "3".equals(prefs("Scolor").getString("color", null)));
        assertEquals("u7", prefs("Id").getString("uid", null));
        Map<String, String> device = request("c.php");
        assertEquals("key1", device.get("appid"));
        assertEquals("860000000000001", device.get("imei"));
        assertEquals("v2.5.9", device.get("v"));
        assertEquals("0", device.get("chl"));
        assertEquals("key1", request("offerset_ver2.php").get("appid"));
    }

    @Test
    public void wallSwitchAnswersFromTheFlagTheServerSet() throws Exception {
        SetScoreWall wall = new SetScoreWall();
        assertFalse(wall.ScoreWallManager(app));
        server.apps.put("key1", new String[] {"88", "1", "0"});
        new AdManager(host(), "key1", "u7").init();
        await(() -> wall.ScoreWallManager(app));
        new AdManager(host(), "refused", "u7").init(); // ERR:802
        await(() -> !wall.ScoreWallManager(app));
    }

    @Test
    public void wallShowsBannerTabsAndBothPagesAndTheBannerIconOpensTheSignTab() throws Exception {
        initialised();
        new GetScoreWall().get(host());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), intent.getComponent().getClassName());
        ScoreActivity wall = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
        ViewGroup banner = (ViewGroup) ((ViewGroup) wall.tabGroup.getParent()).getChildAt(0);
        assertEquals(Color.parseColor("#006db1"), ((ColorDrawable) banner.getBackground()).getColor());
        assertEquals("精品推荐", ((RadioButton) wall.tabGroup.getChildAt(0)).getText().toString());
        assertEquals("签到奖励", ((RadioButton) wall.tabGroup.getChildAt(1)).getText().toString());
        String query = "?m=" + DeviceInfo2.getMacAddress2(app) + "&s=88&t=3&imei=860000000000001&imsi=&uid=u7";
        assertEquals(EvtaliaServer.BASE + "v_ver3.php" + query, shadowOf(web(wall.pages.get(0))).getLastLoadedUrl());
        banner.getChildAt(2).performClick();
        assertEquals(1, wall.viewPager.getCurrentItem());
        assertEquals(EvtaliaServer.BASE + "v_sign.php" + query, shadowOf(web(wall.pages.get(1))).getLastLoadedUrl());
    }

    @Test
    public void offlineWallShowsNetErrorWithRetryAndNetworkSettings() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ScoreActivity wall = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        NetErrorView error = (NetErrorView) ((ViewGroup) wall.tabGroup.getParent()).getChildAt(1);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) error.getChildAt(0)).getChildAt(1);
        buttons.getChildAt(0).performClick();
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        buttons.getChildAt(1).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void offerLinkOpensTheDetailWhoseApkDownloadsAndOpensTheInstaller() throws Exception {
        initialised();
        server.offers.put("com.game", "12");
        ScoreActivity wall = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        WebView offers = web(wall.pages.get(0));
        String link = first(fetch(shadowOf(offers).getLastLoadedUrl()), "href=\"([^\"]*)\"");
        assertTrue(shadowOf(offers).getWebViewClient().shouldOverrideUrlLoading(offers, link));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());

        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        WebView web = (WebView) page.container.getChildAt(0);
        String html = fetch(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, first(html, "<title>(.*)</title>"));
        shadowOf(web).getDownloadListener().onDownloadStart(first(html, "href=\"([^\"]*)\""), "", "",
                "application/vnd.android.package-archive", EvtaliaServer.APK.length);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals("com.game|com.game|12", download.getStringExtra("title"));
        Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(EvtaliaServer.APK.length, new File(install.getData().getPath()).length());
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailPageThatFailsAgainAfterComingBackShowsItsErrorViewOnce() {
        Intent detail = new Intent(app, DetailActivity.class).putExtra("detail", EvtaliaServer.BASE + "detail.php");
        org.robolectric.android.controller.ActivityController<DetailActivity> page =
                Robolectric.buildActivity(DetailActivity.class, detail).setup();
        WebView web = (WebView) page.get().container.getChildAt(0);
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "offline", EvtaliaServer.BASE);
        page.pause().stop().restart(); // onStart loads the page again
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "offline", EvtaliaServer.BASE);
        assertEquals(page.get().container, page.get().chromeHelper.getParent());
    }

    @Test
    public void stickyServicesRestartedWithoutAnIntentStartNothing() {
        Robolectric.buildService(DownLoadService.class).create().get().onStartCommand(null, 0, 1);
        Robolectric.buildService(MyService.class).create().get().onStartCommand(null, 0, 1);
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    @Test
    public void linksToAnInstalledAppLaunchItAndTheSignPageReportsIt() throws Exception {
        initialised();
        server.offers.put("com.game", "12");
        ComponentName main = new ComponentName("com.game", "com.game.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        ScoreActivity wall = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        WebView offers = web(wall.pages.get(0));
        shadowOf(offers).getWebViewClient().shouldOverrideUrlLoading(offers,
                first(fetch(shadowOf(offers).getLastLoadedUrl()), "href=\"([^\"]*)\""));
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());

        wall.viewPager.setCurrentItem(1);
        WebView sign = web(wall.pages.get(1));
        shadowOf(sign).getWebViewClient().shouldOverrideUrlLoading(sign,
                first(fetch(shadowOf(sign).getLastLoadedUrl()), "href=\"([^\"]*)\""));
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        await(() -> request("s_ard.php") != null);
        Map<String, String> report = request("s_ard.php");
        assertEquals("com.game", report.get("cp"));
        assertEquals("12", report.get("f"));
        assertEquals("88", report.get("s"));
        assertEquals("u7", report.get("uid"));
    }

    @Test
    public void installedOfferStartsMyServiceWhosePollReportsThroughNativeGetInfo() throws Exception {
        initialised();
        new ApkDownloadTask(app, EvtaliaServer.APK.length, "Game|com.game|12"); // the downloaded offer's page title
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.game"));
        for (android.content.BroadcastReceiver r : shadowOf(app).getReceiversForIntent(added)) {
            if (r instanceof AppReceiver) r.onReceive(app, added); // the system sends PACKAGE_ADDED to it
        }
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("com.game", start.getStringExtra("packageName"));
        assertEquals("12", start.getStringExtra("adId"));
        MyService service = Robolectric.buildService(MyService.class, start).create().startCommand(0, 1).get();
        await(() -> service.timerTask != null);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo("com.game", 2, null)));
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            service.timerTask.run(); // the timer's first poll
        } finally {
            System.setOut(out);
            service.onDestroy();
        }
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("结果：12|com.game|0|u7|88"));
    }

    @Test
    public void pointsQueryAddCostAndResetReachTheServerAndReportBack() throws Exception {
        initialised();
        List<Double> heard = new ArrayList<>();
        ScoreManager points = new ScoreManager(app);
        points.addScore(10);
        points.costScore(4);
        points.queryScore(heard::add);
        points.costScore(100);
        points.reSet();
        points.queryScore(heard::add);
        await(() -> heard.size() == 2);
        List<String> reports = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.EVTALIA.result".equals(i.getAction())) reports.add(i.getIntExtra("type", -1) + ":" + i.getIntExtra("result", -1));
        }
        assertEquals(List.of("1:1", "2:1", "2:0", "0:1"), reports);
        assertEquals(List.of(6.0, 0.0), heard);
    }

    @Test
    public void popupShowsFiveImagesAtTwoThirdsOfTheScreenAndCloses() {
        Activity host = host();
        new OfferPopupDialog(host).show();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(DeviceInfo2.getScreenWidth(host) * 2 / 3, dialog.getWindow().getAttributes().width);
        ViewPager pager = find(dialog.getWindow().getDecorView(), ViewPager.class);
        assertEquals(5, pager.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(4, false); // swiping on drops the first pages
        assertEquals(4, pager.getCurrentItem());
        ((ViewGroup) pager.getParent()).getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}

package com.eldatia.wall.ui;

import static com.eldatia.wall.EldatiaTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import com.eldatia.wall.AdManager;
import com.eldatia.wall.EldatiaTestSupport;
import com.eldatia.wall.app.AdPreferences;
import com.eldatia.wall.config.ApiUrls;
import com.eldatia.wall.db.AtnDao;
import com.eldatia.wall.db.MonitorDao;
import com.eldatia.wall.util.FileUtils;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import stubs.server.EldatiaServer;

@RunWith(RobolectricTestRunner.class)
public class AdWallBrowserTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = EldatiaTestSupport.setUp();
        EldatiaTestSupport.initWall(app);
    }

    private AdWallBrowser showWall() {
        AdManager.getInstance(app).showWall();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AdWallBrowser.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AdWallBrowser.class, intent).setup().get();
    }

    private static String lastUrl(AdWallBrowser wall) {
        return shadowOf(wall.webView).getLastLoadedUrl();
    }

    @Test
    public void showWallLoadsTheListOfTheStoredIds() {
        AdPreferences prefs = AdPreferences.getInstance(app);
        String url = lastUrl(showWall());
        assertTrue(url, url.startsWith(ApiUrls.SDK_INFO_GET_URL + "?"));
        assertTrue(url, url.contains("uuId=" + prefs.getUuId()) && url.contains("pid=pid-7")
                && url.contains("userId=" + prefs.getUserId()) && url.contains("sdkPackageName=com.eldatia.wall"));
    }

    @Test
    public void withoutNetworkTheWallShowsTheNoNetworkPageAndItsButtonsWork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        AdWallBrowser wall = showWall();
        ShadowWebView overlay = shadowOf(wall.localView.webView);
        assertTrue(overlay.getLastLoadDataWithBaseURL().data.contains("window.setting.clickNetSetting()"));
        assertEquals(null, lastUrl(wall));

        ((NetSettingJsInterface) overlay.getJavascriptInterface("setting")).clickNetSetting();
        waitFor(() -> true);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(wall).getNextStartedActivity().getAction());

        shadowOf(cm).setActiveNetworkInfo(network);
        ((RefreshJsInterface) overlay.getJavascriptInterface("refresh")).clickRefresh();
        waitFor(() -> lastUrl(wall) != null);
        assertTrue(lastUrl(wall).startsWith(ApiUrls.SDK_INFO_GET_URL));
    }

    @Test
    public void pageObjectsOpenTheDetailDownloadInstallAndOpenTheApp() throws Exception {
        byte[] apk = new byte[50000];
        Arrays.fill(apk, (byte) 7);
        EldatiaServer.files.put("game.apk", apk);
        EldatiaTestSupport.connectService(app);
        AdWallBrowser wall = showWall();
        ShadowWebView page = shadowOf(wall.webView);
        String json = "{\"downloadUrl\":\"" + ApiUrls.HOST + "apk/game.apk\",\"packageName\":\"com.x.game\","
                + "\"adId\":\"9\",\"appName\":\"Game\",\"fileName\":\"game.apk\"}";

        ((AdWallBrowserJsController) page.getJavascriptInterface("info")).clickInfoPage("9", "Game", "com.x.game", "game.apk");
        waitFor(() -> lastUrl(wall).startsWith(ApiUrls.adUrl));
        assertTrue(lastUrl(wall).contains("adId=9") && lastUrl(wall).contains("packageNameStatus=0"));
        assertEquals("Game", wall.topLayout.titleView.getText().toString());

        ((AdWallBrowserJsController) page.getJavascriptInterface("download")).clickDownload(json);
        File file = new File(FileUtils.getDownloadDir() + "game.apk");
        waitFor(() -> file.isFile() && lastUrl(wall).equals("javascript:refreshBtnState('1','com.x.game')"));
        assertTrue(Arrays.equals(apk, Files.readAllBytes(file.toPath())));
        assertEquals("com.x.game", EldatiaServer.requests("report").get(0).getString("packageName"));

        ((AdWallBrowserJsController) page.getJavascriptInterface("install")).clickInstall(json);
        waitFor(() -> true);
        Intent install = shadowOf(wall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(file.getAbsolutePath(), install.getData().getPath());

        EldatiaTestSupport.installApp(app, "com.x.game");
        ((AdWallBrowserJsController) page.getJavascriptInterface("open")).clickOpen(json);
        waitFor(() -> true);
        assertEquals("com.x.game", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("9", new MonitorDao(app).queryAll().get(0).getAsString("adId"));
    }

    @Test
    public void anInstalledWallAppIsNotifiedAndRefreshedOnThePage() {
        EldatiaTestSupport.connectService(app);
        EldatiaTestSupport.bindService(app);
        AdWallBrowser wall = showWall();
        EldatiaTestSupport.installApp(app, "com.x.game");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.x.game")));
        waitFor(() -> "javascript:refreshBtnState('2','com.x.game')".equals(lastUrl(wall)));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification done = shadowOf(nm).getNotification("com.x.game".hashCode());
        assertEquals("安装成功,点击打开。", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aFinishedTaskUpdatesThePointsAndIsToastedWhenTheWallComesBack() {
        AdManager.getInstance(app).showWall();
        ActivityController<AdWallBrowser> controller =
                Robolectric.buildActivity(AdWallBrowser.class, shadowOf(app).getNextStartedActivity()).setup();
        AdWallBrowser wall = controller.get();
        EldatiaTestSupport.installApp(app, "com.x.game");
        new MonitorDao(app).insert("pid-7", "9", "uu", "u", "2026-01-01 00:00:00", "com.x.game", "Game");
        EldatiaServer.finishedTasks.put("com.x.game", 20);
        EldatiaTestSupport.connectService(app);
        waitFor(() -> "120".equals(wall.topLayout.pointsView.getText().toString()));
        assertEquals("金币", wall.topLayout.subtitleView.getText().toString());
        controller.pause().stop().restart();
        assertEquals("完成「Game」的体验，获得 20 金币", ShadowToast.getTextOfLatestToast());
        assertTrue(new AtnDao(app).queryAll().isEmpty());
    }
}

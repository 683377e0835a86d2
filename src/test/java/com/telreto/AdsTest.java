package com.telreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.telreto.bean.AdServer;
import com.telreto.bean.DbApp;
import com.telreto.dao.DbAppDao;
import com.telreto.service.AdService;
import com.telreto.util.BannerAdManager;
import com.telreto.util.Notifier;
import com.telreto.util.PopAdManager;
import com.telreto.view.AdView;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.TelretoServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final int IMAGE_VIEW_ID = 0x8765400;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        TelretoServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Intent nextService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void bannerIsFetchedShownReportedRefreshedAndClosed() throws Exception {
        TelretoServer.putAd("banner-1", "1", "com.example.banner", true);
        final AdView adView = new AdView(host);
        host.setContentView(adView);
        final BannerAdManager banner = new BannerAdManager(adView, host, "banner-1");
        banner.obtainAd();
        Wait.until(() -> {
            banner.showAd();
            Thread.sleep(100);
            return adView.findViewById(IMAGE_VIEW_ID) != null;
        });
        assertNotNull(((ImageView) adView.findViewById(IMAGE_VIEW_ID)).getDrawable());
        Wait.until(() -> TelretoServer.count("/report/expose") >= 1);

        adView.findViewById(IMAGE_VIEW_ID).performClick();
        Wait.until(() -> TelretoServer.count("/report/click") == 1);
        Intent service = nextService();
        assertEquals(1, service.getIntExtra("type", 0));
        assertEquals("auction-banner-1", ((AdServer) service.getSerializableExtra("adServer")).getId());

        // refresh every autoRefreshDuration (1 s) only once restarted
        long before = TelretoServer.count("/17un/");
        banner.reStart();
        Wait.until(() -> TelretoServer.count("/17un/") > before);
        banner.stop();
        banner.closeAd();
        assertEquals(View.GONE, adView.getVisibility());
    }

    @Test
    public void popupShowsTheAdDialog() throws Exception {
        TelretoServer.putAd("pop-1", "5", "com.example.pop", true);
        final PopAdManager pop = new PopAdManager(host, "pop-1");
        pop.obtainAd();
        Wait.until(() -> {
            pop.showAd();
            Thread.sleep(100);
            return ShadowDialog.getLatestDialog() instanceof AdDialog;
        });
        AdDialog dialog = (AdDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Wait.until(() -> TelretoServer.count("/report/expose") >= 1);
        dialog.findViewById(IMAGE_VIEW_ID).performClick();
        assertFalse(dialog.isShowing());
        Wait.until(() -> TelretoServer.count("/report/click") == 1);
        assertEquals(1, nextService().getIntExtra("type", 0));
    }

    @Test
    public void webAdOpensTheInAppBrowser() throws Exception {
        AdServer ad = new Gson().fromJson(TelretoServer.putAd("web-1", "1", null, false), AdServer.class);
        new Notifier(host, ad).startAdService();
        Intent service = nextService();
        assertEquals(3, service.getIntExtra("type", 0));
        Robolectric.buildService(AdService.class, service).create().startCommand(0, 1);
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, browser).setup().get();
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        assertEquals(TelretoServer.BASE + "/files/page-web-1.html", shadowOf(web).getLastLoadedUrl());
        // a back key that the page leaves unhandled goes back in the browser's history
        shadowOf(web).setCanGoBack(true);
        shadowOf(web).getWebViewClient().onUnhandledKeyEvent(web,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    private DbApp downloadAndInstall(String spaceId, String packageName) throws Exception {
        AdServer ad = new Gson().fromJson(TelretoServer.putAd(spaceId, "1", packageName, true), AdServer.class);
        ad.setRequestId("req-1");
        Intent service = new Intent(host, AdService.class).putExtra("type", 1).putExtra("adServer", ad);
        Robolectric.buildService(AdService.class, service).create().startCommand(0, 1);
        final DbAppDao dao = new DbAppDao(host);
        Wait.until(() -> dao.findAppByPackageName(packageName) != null);
        assertTrue(new File(dao.findAppByPackageName(packageName).getInstallPath()).isFile());
        deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        return dao.findAppByPackageName(packageName);
    }

    @Test
    public void packageBroadcastsUpdateTheDownloadRowAndReport() throws Exception {
        DbApp row = downloadAndInstall("app-1", "com.example.game");
        Wait.until(() -> TelretoServer.count("/report/installedapp") == 1);
        assertEquals(AdService.AppState.STATE_INSTALLED.value(), row.getState());
        assertNotNull(row.getInstalledDate());
        assertTrue(TelretoServer.requests.stream().anyMatch(r -> r.startsWith("/report/installedapp ")
                && r.contains("\"requestId\":\"req-1\"") && r.contains("\"auctionId\":\"auction-app-1\"")));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.telreto.installed".equals(i.getAction())
                        && row.getFileURL().equals(i.getStringExtra("url"))));

        deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
        Wait.until(() -> TelretoServer.count("/report/uninstalledapp") == 1);
        assertFalse(new File(row.getInstallPath()).exists());
    }

    @Test
    public void monitorReportsTheFirstOpeningOfAnInstalledAppOnce() throws Exception {
        downloadAndInstall("app-2", "com.example.opened");
        AppMonitorReceiver.startMonitorService(host, 1);
        AlarmManager alarms = (AlarmManager) host.getSystemService(Context.ALARM_SERVICE);
        PendingIntent check = shadowOf(alarms).getNextScheduledAlarm().operation;
        ActivityManager.RunningAppProcessInfo running = new ActivityManager.RunningAppProcessInfo();
        running.processName = "com.example.opened";
        shadowOf((ActivityManager) host.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(running));
        check.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        check.send();
        Wait.until(() -> TelretoServer.count("/report/activatedapp") == 1);
        DbApp row = new DbAppDao(host).findAppByPackageName("com.example.opened");
        assertTrue(row.isOnceActivate());
        assertNotNull(row.getFirstOpenTime());
        Thread.sleep(300);
        assertEquals(1, TelretoServer.count("/report/activatedapp"));
    }

    /** Hands a system package broadcast to the part's receiver that the manifest registers for it. */
    private static void deliver(Intent intent) {
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(intent);
        BroadcastReceiver adReceiver = receivers.stream().filter(r -> r instanceof AdReceiver).findFirst().get();
        adReceiver.onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}

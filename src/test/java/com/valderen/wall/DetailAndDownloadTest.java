package com.valderen.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valderen.wall.utils.DownloadService;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.StubServer;
import stubs.server.ValderenServer;

@RunWith(RobolectricTestRunner.class)
public class DetailAndDownloadTest {
    private Application app;
    private ValdeRenDetialActivity detail;

    @Before
    public void openTheFirstAdsDetail() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ValderenServer.start();
        ValderenServer.app("wall1", "s3cret", 0);
        ValderenServer.offer("101", "com.example.one", "One", 50);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ValdeRenView.getInstance(host).destroy();
        ValdeRenView.getInstance(host).requestPointWall("wall1", "s3cret", false);
        final ValdeRenActivity wall = Robolectric.buildActivity(ValdeRenActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Wait.until("the ads", () -> wall.totallist.size() == 1);
        ListView list = (ListView) wall.findViewById(10014);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent started = shadowOf(wall).getNextStartedActivity();
        assertEquals(ValdeRenDetialActivity.class.getName(), started.getComponent().getClassName());
        detail = Robolectric.buildActivity(ValdeRenDetialActivity.class, started).setup().get();
    }

    @Test
    public void anAdOfTypeOneOpensItsDetailPage() {
        assertEquals("One", ((TextView) detail.findViewById(10020)).getText().toString());
        assertTrue(((TextView) detail.findViewById(10023)).getText().toString().contains("下载安装后打开1次"));
        assertEquals("50 金币", findButton(detail, "50 金币").getText().toString());
        detail.findViewById(20002).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aDetailOpenedWithoutItsAdFinishes() {
        assertTrue(Robolectric.buildActivity(ValdeRenDetialActivity.class, new Intent()).setup().get().isFinishing());
    }

    @Test
    public void aFailedDownloadCanBeStartedAgain() throws Exception {
        findButton(detail, "立即赚取").performClick();
        Intent service = shadowOf(app).getNextStartedService();
        Intent broken = new Intent(service).putExtra("adview_url", StubServer.BASE + "/valderen/gone/one.apk");
        Robolectric.buildService(DownloadService.class, broken).create().startCommand(0, 1);
        Wait.until("the failure", () -> DownloadService.notifyPath.size() == 0);
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        Wait.until("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
    }

    @Test
    public void clickDownloadsInstallsAndReportsTheOpenedApp() throws Exception {
        Button download = findButton(detail, "立即赚取");
        download.performClick();
        Wait.until("the click report", () -> ValderenServer.requests("/agent/click").size() == 1);
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);

        File apk = new File(Environment.getExternalStorageDirectory(), "Adview/download/comexampleone.apk");
        Wait.until("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(3000, apk.length());
        assertEquals("立即安装", download.getText().toString());
        Wait.until("the download reports", () -> ValderenServer.requests("/agent/downOK.do").size() == 1);
        assertEquals(1, ValderenServer.requests("/agent/download.do").size());

        // the system installs it: the receiver launches the app and reports install, then open
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = "com.example.one";
        main.activityInfo.name = "com.example.one.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.one"), main);
        // (Robolectric drops the manifest filter's data scheme, so the resolved receiver gets the broadcast directly)
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.one"));
        for (android.content.pm.ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(added, 0)) {
            if (r.activityInfo.name.startsWith("com.valderen.")) {
                ((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app, added);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("com.example.one", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        Wait.until("the open report", () -> ValderenServer.requests("/agent/openApp.do").size() == 1);
        Map<String, String> installed = ValderenServer.requests("/agent/installApp.do").get(0);
        assertEquals("1_101", installed.get("adi"));
        assertEquals("com.example.one", installed.get("dpn"));
    }

    static Button findButton(Activity activity, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<android.view.View>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }
}

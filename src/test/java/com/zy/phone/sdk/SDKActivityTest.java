package com.zy.phone.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.server.SmallPartsServer;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SDKActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void wallLoadsTheStoredListAndItsClientsDriveProgressAndNotice() {
        app.getSharedPreferences("zy_sdk", Context.MODE_PRIVATE).edit().putString("applist_url", StubServer.BASE + "/zy/list")
                .putString("Token", "tk").putString("AppCode", "ac").putBoolean("tasktime", false).commit();
        SDKActivity activity = Robolectric.buildActivity(SDKActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StubServer.BASE + "/zy/list?token=tk&app_code=ac&version=1.0.7",
                shadowOf(activity.webView).getLastLoadedUrl());

        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.progressView.getVisibility());

        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, StubServer.BASE + "/zy/AdsIntro?id=1");
        assertFalse(activity.leftAdsIntro);
        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, StubServer.BASE + "/zy/list");
        assertTrue(activity.leftAdsIntro);
        assertEquals("体验还没有到时间哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installedPackageHitsItsStoredFeedbackUrl() throws Exception {
        SmallPartsServer server = new SmallPartsServer("xfz");
        app.getSharedPreferences("zy_packageName", Context.MODE_PRIVATE).edit().putString("com.game", "_agree")
                .putString("com.game_agree", StubServer.BASE + "/zy/agree?pkg=com.game").commit();

        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.game"));
        // the system sends PACKAGE_ADDED: hand it to the receiver the manifest registers for it
        for (android.content.BroadcastReceiver r : shadowOf(app).getReceiversForIntent(added)) {
            if (r instanceof com.zy.phone.service.BootReceiver) r.onReceive(app, added);
        }
        for (int i = 0; i < 1000 && server.requests.isEmpty(); i++) Thread.sleep(10);
        assertEquals("[/zy/agree?pkg=com.game]", server.requests.toString());
    }
}

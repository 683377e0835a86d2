package com.beltevex.xfz.banner.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.BannerServer;

public class ClickTest extends BannerTestSupport {

    @Test
    public void bannerTouchSendsMailAndActionButtonOpensBrowser() throws Exception {
        AdView mailAd = showBanner(BannerServer.ad("41", "5", "a@x.cn#b@x.cn#Hi#Body"));
        tap(banner(mailAd));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"a@x.cn", "b@x.cn"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));

        // prompt "1": a touch shows the action button first, the button runs the click effect
        AdView2 banner = banner(showBanner(BannerServer.ad("42", "1", "http://landing.example/42").put("p", "1")));
        assertNull(actionButton(banner));
        tap(banner);
        assertNull(ShadowDialog.getLatestDialog());
        actionButton(banner).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 1, 1, 0));
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        android.view.ViewGroup content = (android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        WebView web = (WebView) ((RelativeLayout) content.getChildAt(0)).getChildAt(0);
        assertEquals("http://landing.example/42", shadowOf(web).getLastLoadedUrl());
    }
}

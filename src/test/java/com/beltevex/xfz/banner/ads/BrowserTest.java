package com.beltevex.xfz.banner.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.BannerServer;

public class BrowserTest extends BannerTestSupport {

    @Test
    public void toolbarDrivesTheWebViewAndDownloadLinksDownload() throws Exception {
        BannerServer.files.put("app2.apk", new byte[] {1, 2, 3});
        tap(banner(showBanner(BannerServer.ad("61", "1", "http://landing.example/61"))));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) root.getChildAt(0);
        View loading = root.getChildAt(1);
        ViewGroup bar = (ViewGroup) root.getChildAt(2);
        assertEquals("http://landing.example/61", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().onPageStarted(web, "http://landing.example/61", null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // a link opens in the same WebView
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://landing.example/next"));
        assertEquals("http://landing.example/next", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("http://landing.example/61");
        shadowOf(web).pushEntryToHistory("http://landing.example/next");
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://landing.example/next");
        assertEquals(View.GONE, loading.getVisibility());
        assertTrue(button(bar, 0).isEnabled());
        assertFalse(button(bar, 1).isEnabled());

        button(bar, 0).performClick();
        button(bar, 1).performClick();
        button(bar, 2).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        assertEquals(1, shadowOf(web).getReloadInvocations());
        button(bar, 3).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://landing.example/61", sent.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(web).getDownloadListener().onDownloadStart(BannerServer.BASE + "files/app2.apk", "", "", "", 3);
        waitFor(() -> BannerServer.fileRequests.contains("app2.apk bytes=0-"));

        button(bar, 4).performClick();
        assertFalse(dialog.isShowing());
    }

    private static View button(ViewGroup bar, int i) {
        return ((ViewGroup) bar.getChildAt(i)).getChildAt(0);
    }
}

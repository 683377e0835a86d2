package com.solretix.android.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import com.solretix.android.offers.webView.OffersWebView;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import stubs.server.SolretixServer;

@RunWith(RobolectricTestRunner.class)
public class OffersDialogBuilderTest {

    /** Job 6: the web-offer dialog loads the offer, its bar works, and the target page activates it. */
    @Test
    public void webOfferDialogBrowsesSharesActivatesAndExits() throws Exception {
        SolretixServer.start();
        String url = SolretixServer.BASE + "web/offer";
        SolretixServer.offers = "[{\"id\":\"8\",\"points\":5}]";
        OffersActivity wall = Robolectric.buildActivity(OffersActivity.class).setup().get();
        AdManager.setAPPID(wall, "app-1");
        wall.currentOffer = JsonParamParser.parseOffer("{\"id\":\"8\",\"offerType\":\"1\",\"downloadUrl\":\"" + url
                + "\",\"imageUrl\":\".*/web/done\"}", wall);
        wall.handler.sendEmptyMessage(10004);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        OffersWebView web = null;
        List<ImageButton> bar = new ArrayList<>();
        for (View v : views) {
            if (v instanceof OffersWebView) web = (OffersWebView) v;
            if (v instanceof ImageButton) bar.add((ImageButton) v);
        }
        ShadowWebView page = shadowOf(web);
        assertEquals(url, page.getLastLoadedUrl());

        page.pushEntryToHistory(url);
        page.pushEntryToHistory(SolretixServer.BASE + "web/step2");
        bar.get(0).performClick();
        bar.get(1).performClick();
        bar.get(2).performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertEquals(1, page.getGoForwardInvocations());
        assertEquals(1, page.getReloadInvocations());

        bar.get(3).performClick();
        Intent share = shadowOf(wall).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(url));

        page.getWebViewClient().onPageFinished(web, SolretixServer.BASE + "web/done");
        Solretix.await(() -> SolretixServer.balance == 5);
        JSONObject activation = SolretixServer.requests("submitInfo").get(0);
        assertEquals("4", activation.getString("action"));

        bar.get(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}

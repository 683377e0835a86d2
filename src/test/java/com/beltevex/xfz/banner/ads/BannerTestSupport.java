package com.beltevex.xfz.banner.ads;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.BannerServer;

/** Shared steps: the stand-in server, a host activity whose layout holds an AdView, waiting and touching. */
@RunWith(RobolectricTestRunner.class)
public abstract class BannerTestSupport {
    static byte[] png;

    @Before
    public void startServer() throws Exception {
        BannerServer.start();
        png = Files.readAllBytes(Paths.get("src/main/assets/winads/banner/solretix_exit.png"));
        BannerServer.files.put("icon.png", png);
        BannerServer.files.put("action.png", png);
    }

    /** Hands the ads to the server, places an AdView in an activity's layout and waits for its first banner. */
    static AdView showBanner(JSONObject... ads) throws Exception {
        BannerServer.ads.clear();
        for (JSONObject ad : ads) BannerServer.ads.add(ad);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout layout = new FrameLayout(activity);
        final AdView adView = new AdView(activity);
        layout.addView(adView, new FrameLayout.LayoutParams(-1, -2));
        activity.setContentView(layout);
        waitFor(() -> banner(adView) != null && !adView.adLoading);
        return adView;
    }

    static AdView2 banner(AdView adView) {
        for (int i = 0; i < adView.getChildCount(); i++) {
            if (adView.getChildAt(i) instanceof AdView2) return (AdView2) adView.getChildAt(i);
        }
        return null;
    }

    static String title(AdView adView) {
        return ((TextView) banner(adView).findViewById(2)).getText().toString();
    }

    static ImageView actionButton(AdView2 banner) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            View v = banner.getChildAt(i);
            if (v instanceof ImageView && ((ImageView) v).getScaleType() == ImageView.ScaleType.FIT_END) return (ImageView) v;
        }
        return null;
    }

    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls (running the main looper) until the condition holds, for at most 10 s. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
        }
    }
}

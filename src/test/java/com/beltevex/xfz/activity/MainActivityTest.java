package com.beltevex.xfz.activity;

import static com.beltevex.xfz.AppTestSupport.lastUrl;
import static com.beltevex.xfz.AppTestSupport.pullView;
import static com.beltevex.xfz.AppTestSupport.startMain;
import static com.beltevex.xfz.AppTestSupport.waitFor;
import static com.beltevex.xfz.AppTestSupport.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.beltevex.xfz.R;
import com.tencent.android.tpush.XGPushManager;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void server() throws Exception {
        AppServer.start();
        AppServer.starts.clear();
        com.tencent.android.tpush.XGPushManager.setTag(null, null);
        com.tencent.android.tpush.XGPushManager.registerPush(null, null);
    }

    @Test
    public void mainScreenLoadsPageReportsStartAndRegistersPush() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        MainActivity main = startMain();
        assertEquals(main.getString(R.string.default_url), lastUrl(main));
        waitFor(() -> !AppServer.starts.isEmpty());
        Map<String, String> start = AppServer.starts.get(0);
        assertEquals(Build.MODEL, start.get("model"));
        assertEquals("1", start.get("version"));
        assertEquals(Build.MODEL, XGPushManager.getTag());
        assertEquals("860000000000001", XGPushManager.getAccount());
    }

    @Test
    public void refreshButtonAndPullDownReloadTheMainPage() {
        MainActivity main = startMain();
        WebView web = webView(main);
        String home = main.getString(R.string.default_url);

        web.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18080/app/other.html");
        assertEquals("http://127.0.0.1:18080/app/other.html", lastUrl(main));
        main.findViewById(R.id.image_refresh).performClick();
        assertEquals(home, lastUrl(main));

        web.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18080/app/other.html");
        drag(main, 0, 300, 600);
        assertEquals(home, lastUrl(main));
    }

    @Test
    public void shortPullDoesNotReload() {
        MainActivity main = startMain();
        WebView web = webView(main);
        web.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18080/app/other.html");
        drag(main, 0, 20, 40);
        assertEquals("http://127.0.0.1:18080/app/other.html", lastUrl(main));
    }

    @Test
    public void loadErrorShowsTheOfflinePage() {
        MainActivity main = startMain();
        WebView web = webView(main);
        web.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", lastUrl(main));
        assertEquals("file:///android_asset/no-wifi.html", lastUrl(main));
    }

    @Test
    public void linkToAnotherSiteOpensOutsideTheBridgedView() {
        MainActivity main = startMain();
        WebView web = webView(main);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/page.html"));
        assertEquals(main.getString(R.string.default_url), lastUrl(main));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.com/page.html", opened.getDataString());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity main = startMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Touches the pull view at y0, moves through y1 to y2 and lets go. */
    private static void drag(MainActivity main, float y0, float y1, float y2) {
        long t = SystemClock.uptimeMillis();
        float[][] steps = { { MotionEvent.ACTION_DOWN, y0 }, { MotionEvent.ACTION_MOVE, y1 },
                { MotionEvent.ACTION_MOVE, (y1 + y2) / 2 }, { MotionEvent.ACTION_MOVE, y2 }, { MotionEvent.ACTION_UP, y2 } };
        for (float[] s : steps) {
            MotionEvent ev = MotionEvent.obtain(t, t, (int) s[0], 10, s[1], 0);
            pullView(main).dispatchTouchEvent(ev);
            ev.recycle();
        }
    }
}

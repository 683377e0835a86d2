package com.solretix.android.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.SolretixServer;

@RunWith(RobolectricTestRunner.class)
public class WindowScreenTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Activity host;

    @Before
    public void setUp() throws Exception {
        SolretixServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.setAPPID(host, "app-1");
        WindowScreen.setAdBigScreenListener(new AdBigScreenListener() {
            public void onReceiveAdBigScreen() {
                events.add("received");
            }

            public void onFailedToReceiveAdBigScreen(String error) {
                events.add("failed " + error);
            }

            public void closedBigScreen() {
                events.add("closed");
            }
        });
    }

    /** Job 5: the ad is fetched, the page reports it loaded, the listener hears it, then it shows. */
    @Test
    public void bigScreenAdIsReceivedShownAndClosed() throws Exception {
        SolretixServer.bigContent = "[{\"id\":\"5\"}]";
        WindowScreen.initWindowScreen(host);
        assertEquals(SolretixServer.BASE + "swadrs/big.html?pkey=app-1", shadowOf(WindowScreen.webView).getLastLoadedUrl());
        Solretix.await(() -> WindowScreen.adLoaded);

        WindowScreen.instance.callBack("{\"type\":\"loadfinish\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[received]", events.toString());

        WindowScreen.showWindowScreen(host);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:bigshow('" + URLEncoder.encode("[{\"id\":\"5\"}]", "UTF-8") + "')",
                shadowOf(WindowScreen.webView).getLastLoadedUrl());
        assertTrue(WindowScreen.bigDialog.isShowing());

        WindowScreen.bigDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!WindowScreen.bigDialog.isShowing());
        assertEquals("[received, closed]", events.toString());
    }

    @Test
    public void noAdIsReportedWithTheServersCode() throws Exception {
        SolretixServer.bigCode = "200001";
        WindowScreen.initWindowScreen(host);
        Solretix.await(() -> !events.isEmpty());
        assertEquals("[failed 200001]", events.toString());
    }
}

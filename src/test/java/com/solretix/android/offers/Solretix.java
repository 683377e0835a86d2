package com.solretix.android.offers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.concurrent.Callable;

/** Test helper: waits for the part's worker threads while running the main looper. */
public final class Solretix {
    private Solretix() {}

    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    public static String offer(String id, String pkg, int type, String url, int points) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + pkg + "\",\"clickUrl\":\"App " + id + "\",\"downloadUrl\":\"" + url
                + "\",\"offerType\":\"" + type + "\",\"summary\":\"1\",\"rank\":\"0\",\"points\":" + points + "}";
    }
}

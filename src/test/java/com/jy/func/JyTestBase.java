package com.jy.func;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import stubs.server.JyServer;

/** Shared set-up for the jy tests: fresh singletons, a fresh stand-in server, bounded waits. */
public abstract class JyTestBase {
    protected Application app;

    @Before
    public void setUpJy() throws Exception {
        for (String[] s : new String[][] {{"com.jy.func.JYOfferWall", "instance"}, {"com.jy.func.task.AssetImageLoader", "instance"},
                {"com.jy.func.task.ConfigChecker", "instance"}, {"com.jy.func.task.TaskHelper", "packageManager"}}) {
            Field f = Class.forName(s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        JyServer.start();
    }

    protected void init() {
        JYOfferWall.getInstance(app).init(app, "u1", "a1", "k1", "player9");
    }

    /** Runs the main looper until {@code done} holds (at most 5 s). */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}

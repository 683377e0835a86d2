package com.beltevex.xfz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.qixiao_lib_1.utils.PreferencesUtils;
import com.beltevex.xfz.AppTestSupport;
import com.beltevex.xfz.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.AppServer;

/** Starts the app as the launcher does and prints what its first screens show. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherSendsShortcutOnceAndOpensMainScreen() throws Exception {
        AppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        System.out.println("Screen 1: " + launcher.get().getClass().getSimpleName() + " (layout_launcher): "
                + describe(launcher.get().findViewById(android.R.id.content)));
        assertEquals(1, PreferencesUtils.getInt(app, "KEY_XFZ_LOAD_COUNT", 0));
        assertEquals(1, shortcutBroadcasts(app));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        WebView web = AppTestSupport.webView(main);
        System.out.println("Screen 2: MainActivity (layout_activity_main): " + describe(main.findViewById(android.R.id.content)));
        System.out.println("  the WebView loads " + shadowOf(web).getLastLoadedUrl() + "; JS bridge \"koudaizhuan\": "
                + shadowOf(web).getJavascriptInterface("koudaizhuan").getClass().getName());
        assertEquals(main.getString(R.string.default_url), shadowOf(web).getLastLoadedUrl());

        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        assertEquals(2, PreferencesUtils.getInt(app, "KEY_XFZ_LOAD_COUNT", 0));
        assertEquals("second launch: no new shortcut", 1, shortcutBroadcasts(app));
    }

    private static long shortcutBroadcasts(Application app) {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count();
    }

    private static String describe(View v) {
        String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? "#" + v.getResources().getResourceEntryName(v.getId()) : "";
        String s = v.getClass().getSimpleName() + id;
        if (v instanceof ViewGroup && !(v instanceof WebView) && ((ViewGroup) v).getChildCount() > 0) {
            StringBuilder sb = new StringBuilder(s).append('[');
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(i == 0 ? "" : ", ").append(describe(((ViewGroup) v).getChildAt(i)));
            }
            return sb.append(']').toString();
        }
        return s;
    }
}

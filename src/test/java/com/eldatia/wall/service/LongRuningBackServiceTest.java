package com.eldatia.wall.service;

import static com.eldatia.wall.EldatiaTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import com.eldatia.wall.EldatiaTestSupport;
import com.eldatia.wall.common.SDKApplication;
import com.eldatia.wall.db.MonitorDao;
import com.eldatia.wall.receiver.ScreenReceiver;
import com.eldatia.wall.ui.TransparentView;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.EldatiaServer;

@RunWith(RobolectricTestRunner.class)
public class LongRuningBackServiceTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = EldatiaTestSupport.setUp();
    }

    @Test
    public void bootCompletedStartsTheService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitFor(() -> true);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LongRuningBackService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void networkComingBackInAFreshProcessSendsThePendingMonitorReports() throws Exception {
        EldatiaTestSupport.initWall(app);
        EldatiaTestSupport.installApp(app, "com.x.game");
        new MonitorDao(app).insert("pid-7", "ad-3", "uu", "u", "2026-01-01 00:00:00", "com.x.game", "Game");
        Field stored = SDKApplication.class.getDeclaredField("context");
        stored.setAccessible(true);
        stored.set(null, null); // the broadcast started the process: nothing called init
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(change)) {
            if (r instanceof ScreenReceiver) r.onReceive(app, change);
        }
        waitFor(() -> !EldatiaServer.requests("monitor").isEmpty());
        assertEquals("com.x.game", EldatiaServer.requests("monitor").get(0).optString("packageName"));
    }

    @Test
    public void screenOffShowsTheTransparentViewAndScreenOnFinishesIt() {
        EldatiaTestSupport.connectService(app);
        EldatiaTestSupport.bindService(app);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(() -> true);
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(TransparentView.class.getName(), shown.getComponent().getClassName());
        TransparentView view = Robolectric.buildActivity(TransparentView.class, shown).setup().get();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitFor(() -> true);
        assertTrue(view.isFinishing());
    }
}

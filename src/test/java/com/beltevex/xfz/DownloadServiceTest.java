package com.beltevex.xfz;

import static com.beltevex.xfz.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import stubs.server.AppServer;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void server() throws Exception {
        AppServer.start();
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private ServiceController<DownloadService> start(String url) {
        Intent intent = new Intent(app, DownloadService.class).putExtra("key_url", url).putExtra("key_description", "xfz");
        return Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void downloadsTheApkAndStartsTheInstaller() throws Exception {
        DownloadService service = start(StubServer.BASE + "/app/xfz.apk").get();
        assertEquals("0%", notifications.getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        waitFor(() -> shadowOf(service).peekNextStartedActivity() != null);
        Intent install = shadowOf(service).getNextStartedActivity();
        File apk = new File(MyApplication.getInstance().APP_FOLDER_PATH, "xfz.apk");
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertArrayEquals(AppServer.APK, Files.readAllBytes(apk.toPath()));
        assertEquals(0, notifications.size());
    }

    @Test
    public void restartWithoutAnIntentDownloadsNothing() {
        Robolectric.buildService(DownloadService.class).create().get().onStartCommand(null, 0, 1);
        assertEquals(0, notifications.size());
    }

    @Test
    public void failedDownloadShowsTheFailureNotification() throws Exception {
        start(StubServer.BASE + "/app/missing.apk");
        String fail = app.getString(R.string.download_fail);
        waitFor(() -> fail.equals(String.valueOf(notifications.getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT))));
    }
}

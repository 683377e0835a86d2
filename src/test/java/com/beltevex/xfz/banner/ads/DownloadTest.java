package com.beltevex.xfz.banner.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.server.BannerServer;

public class DownloadTest extends BannerTestSupport {

    @Test
    public void downloadResumesFromTheNotificationAndOpensTheInstaller() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            out.write(new byte[200]);
        }
        byte[] apk = zip.toByteArray();
        BannerServer.files.put("app.apk", apk);
        BannerServer.failing.add("app.apk");
        // a former, interrupted download left the first bytes
        File file = new File(Environment.getExternalStorageDirectory(), "ddle/BANNER/DOWNLOAD/app.apk");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(apk, 0, 10);
        }

        tap(banner(showBanner(BannerServer.ad("51", "2", BannerServer.BASE + "files/app.apk"))));
        assertEquals("开始下载应用：Title 51", ShadowToast.getTextOfLatestToast());
        waitFor(() -> Boolean.FALSE.equals(DownloadTask.downloadingMap.get("51")));
        assertTrue(BannerServer.fileRequests.contains("app.apk bytes=10-"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);

        BannerServer.failing.clear();
        notification.contentIntent.send();
        waitFor(() -> shadowOf(nm).getAllNotifications().isEmpty());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(file.getAbsolutePath(), installer.getData().getPath());
    }
}

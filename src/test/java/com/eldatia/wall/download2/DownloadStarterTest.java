package com.eldatia.wall.download2;

import static com.eldatia.wall.EldatiaTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import com.eldatia.wall.EldatiaTestSupport;
import com.eldatia.wall.bean.AppInfo2;
import com.eldatia.wall.callback.TaskCallback;
import com.eldatia.wall.config.ApiUrls;
import com.eldatia.wall.download.DownloadConstants;
import com.eldatia.wall.util.FileUtils;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.EldatiaServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadStarterTest {
    private Application app;
    private NotificationManager nm;
    private final List<Integer> progressShown = new CopyOnWriteArrayList<>();
    private final List<String> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = EldatiaTestSupport.setUp();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        EldatiaTestSupport.connectService(app);
        byte[] apk = new byte[300000];
        Arrays.fill(apk, (byte) 7);
        EldatiaServer.files.put("tool.apk", apk);
    }

    private int start(String name) {
        AppInfo2 info = new AppInfo2();
        info.setDownloadUrl(ApiUrls.HOST + "apk/" + name);
        info.setPackageName("com.x.tool");
        info.setAppName("Tool");
        final int id = info.getDownloadUrl().hashCode();
        DownloadStarter.start(info, new TaskCallback() {
            @Override
            public void onLoading(long total, long current, int speed, int progress, boolean auto, String pkg) {
                Notification shown = shadowOf(nm).getNotification(id);
                progressShown.add(shown.extras.getInt(Notification.EXTRA_PROGRESS));
            }

            @Override
            public void onSuccess(DownloadConstants constants, String pkg) {
                results.add("ok " + pkg);
            }

            @Override
            public void onFailure(Exception exception, String tempFilePath, String pkg) {
                results.add("failed");
            }
        });
        waitFor(() -> !results.isEmpty());
        return id;
    }

    private String text(int id) {
        return shadowOf(nm).getNotification(id).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void downloadShowsProgressThenFinishedNotification() {
        int id = start("tool.apk");
        assertEquals("ok com.x.tool", results.get(0));
        assertTrue(new File(FileUtils.getDownloadDir() + "tool.apk").length() == 300000);
        assertTrue(progressShown.stream().anyMatch(p -> p > 0));
        assertEquals("下载完成，点击安装。", text(id));
    }

    @Test
    public void failedDownloadShowsFailedNotificationAndLeavesTheRegistry() {
        int id = start("missing.apk");
        assertEquals("failed", results.get(0));
        assertEquals("下载失败", text(id));
        assertEquals(0, DownloadRegistry.getDownloadStatus("com.x.tool"));
    }

    @Test
    public void aPartialDownloadIsResumedFromItsTempFile() throws Exception {
        File temp = new File(FileUtils.getDownloadDir() + "tool.apk2");
        Files.write(temp.toPath(), new byte[1000]);
        start("tool.apk");
        byte[] saved = Files.readAllBytes(new File(FileUtils.getDownloadDir() + "tool.apk").toPath());
        assertEquals(300000, saved.length);
        assertEquals(0, saved[999]);
        assertEquals(7, saved[1000]);
    }
}

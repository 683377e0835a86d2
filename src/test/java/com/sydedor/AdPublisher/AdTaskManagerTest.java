package com.sydedor.AdPublisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.sydedor.AdPublisher.data.AdDatabase;
import com.sydedor.AdPublisher.data.AdTask;
import com.sydedor.AdPublisher.data.AdTaskManager;
import com.sydedor.AdPublisher.service.AdsService;
import java.lang.reflect.Field;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.SmallPartsServer;

@RunWith(RobolectricTestRunner.class)
public class AdTaskManagerTest {
    private Application app;
    private SmallPartsServer server;
    private final long now = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() throws Exception {
        for (Class<?> c : new Class<?>[] {AdTaskManager.class, AdDatabase.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        server = new SmallPartsServer("xfz");
    }

    private static JSONObject task(String id, String pkg, long activeDate) throws Exception {
        return new JSONObject().put("TaskRequestID", "r-" + id).put("TaskID", id).put("AdAppID", "a-" + id)
                .put("PackageName", pkg).put("TotalTime", 30).put("ActiveDate", activeDate).put("EffectiveDays", 1)
                .put("Detail", new JSONArray().put(new JSONObject().put("Verifier", "v1").put("StayTime", 20).put("MustDone", 1)));
    }

    @Test
    public void storedTaskIsTrackedAndFedBackWhenItCanFinish() throws Exception {
        AdTaskManager manager = AdTaskManager.getInstance(app);
        AdTask parsed = manager.parseTasks(new JSONArray().put(task("t1", "com.game", now)).toString());
        assertEquals("t1", parsed.getTaskId());
        assertTrue(app.getDatabasePath("dtn_ad_sys.db").exists());
        assertEquals(1, manager.getTaskCount());

        manager.updateInstallStatus("com.game", true);
        assertTrue(manager.isPackageInstalled("com.game"));
        manager.recordProgress("com.game", "v1", 15);
        assertNull("the must-do detail has not stayed its time", shadowOf(app).getNextStartedService());
        manager.recordProgress("com.game", "v1", 16);
        Intent feedback = shadowOf(app).getNextStartedService();
        assertNotNull(feedback);
        assertEquals(AdsService.class.getName(), feedback.getComponent().getClassName());

        Robolectric.buildService(AdsService.class, feedback).create().startCommand(0, 1);
        for (int i = 0; i < 1000 && (server.feedbacks.isEmpty() || manager.getTaskCount() > 0); i++) Thread.sleep(10);
        assertEquals("t1", server.feedbacks.get(0).get("task_id"));
        assertEquals("r-t1", server.feedbacks.get(0).get("request_task_id"));
        assertEquals("an accepted task is done", 0, manager.getTaskCount());
    }

    @Test
    public void expiredTasksAreRemovedAndProgressSurvivesAReload() throws Exception {
        AdTaskManager manager = AdTaskManager.getInstance(app);
        manager.parseTasks(task("old", "com.old", now - 3 * 86400).toString());
        manager.parseTasks(task("new", "com.new", now).toString());
        manager.updateInstallStatus("com.new", true);
        manager.recordProgress("com.new", "v1", 11);
        manager.removeExpired(now);
        assertNull(manager.findById("old"));
        assertEquals(11, manager.findByPackageName("com.new").getTotalPeriod());
    }
}

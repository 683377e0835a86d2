package com.eldatia.wall;

import static com.eldatia.wall.EldatiaTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ContentValues;
import com.eldatia.wall.app.AdPreferences;
import com.eldatia.wall.bean.AtnInfo;
import com.eldatia.wall.db.AtnDao;
import com.eldatia.wall.db.MonitorDao;
import com.eldatia.wall.manager.PointsChangeManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.EldatiaServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Application app;
    private final List<Integer> balances = new CopyOnWriteArrayList<>();
    private final PointsChangeNotify notify = balances::add;

    @Before
    public void setUp() throws Exception {
        app = EldatiaTestSupport.setUp();
    }

    @After
    public void tearDown() {
        PointsChangeManager.getinstance().unRegisterNotify(notify);
    }

    @Test
    public void initRegistersTheDeviceAndStoresItsIds() throws Exception {
        EldatiaTestSupport.initWall(app);
        AdPreferences prefs = AdPreferences.getInstance(app);
        JSONObject device = EldatiaServer.requests("deviceInfo").get(0);
        assertEquals("pid-7", prefs.getPid());
        assertEquals(device.getString("uuId"), prefs.getUuId());
        assertEquals("u" + Math.abs(prefs.getUuId().hashCode()), prefs.getUserId());
        assertEquals("pid-7", device.getString("pid"));
        assertEquals("com.eldatia.wall", device.getString("sdkPackageName"));
        assertEquals(prefs.getUserId(), EldatiaServer.requests("sdkInfo").get(0).getString("userId"));
    }

    @Test
    public void pointsReachTheServerAndTheBalanceComesBack() {
        EldatiaTestSupport.initWall(app);
        PointsChangeManager.getinstance().registerNotify(notify);
        AdManager.getInstance(app).addPoint(50);
        waitFor(() -> balances.contains(150));
        AdManager.getInstance(app).costPoint(30);
        waitFor(() -> balances.contains(120));
        AdManager.getInstance(app).costPoint(500);
        AdManager.getInstance(app).queryPoint();
        waitFor(() -> balances.size() == 4);
        assertEquals(120, (int) balances.get(3));
        assertEquals(120, AdPreferences.getInstance(app).getRewardCount());
    }

    @Test
    public void customParamIsSentWithTheMonitorReportOfAnInstalledWallApp() throws Exception {
        EldatiaTestSupport.initWall(app);
        AdManager.getInstance(app).setCustomParam("sub-9");
        EldatiaTestSupport.installApp(app, "com.x.game");
        new MonitorDao(app).insert("pid-7", "ad-3", "uu", "u", "2026-01-01 00:00:00", "com.x.game", "Game");
        new MonitorDao(app).insert("pid-7", "ad-4", "uu", "u", "2026-01-01 00:00:00", "com.x.absent", "Absent");
        EldatiaServer.finishedTasks.put("com.x.game", 20);
        EldatiaTestSupport.connectService(app); // its start runs the monitor while the screen is on
        waitFor(() -> !new AtnDao(app).queryAll().isEmpty());
        JSONObject report = EldatiaServer.requests("monitor").get(0);
        assertEquals("sub-9", report.getString("customParam"));
        assertEquals("ad-3", report.getString("serialNumber"));
        assertEquals(1, EldatiaServer.requests("monitor").size());
        AtnInfo done = new AtnDao(app).queryAll().get(0);
        assertEquals("Game", done.atn);
        assertEquals(20, done.arp);
        List<ContentValues> left = new MonitorDao(app).queryAll();
        assertEquals(1, left.size());
        assertNotNull(left.get(0).getAsString("packageName"));
    }
}

package cn.talrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.webkit.WebView;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import stubs.server.StubServer;
import stubs.server.TalrozoServer;

@RunWith(RobolectricTestRunner.class)
public class TalrozoTest {
    private Application app;
    private TalrozoServer server;
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final TalrozoScoreOnListener listener = new TalrozoScoreOnListener() {
        public void talrozoScoreListener(int type, int total, int change, String unit, String appid, String appname) {
            heard.add(type + ":" + total + ":" + change + unit + appid);
        }

        public void talrozoErrorListener(String reason) {
            heard.add("error:" + reason);
        }
    };

    @Before
    public void setUp() throws Exception {
        Field f = Talrozo.class.getDeclaredField("talrozo");
        f.setAccessible(true);
        f.set(null, null);
        Talrozo.hasInit = false;
        f = TalrozoSharedPreferenceUtil.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        app = RuntimeEnvironment.getApplication();
        server = new TalrozoServer();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private void initialised() throws Exception {
        Talrozo.initTalrozo(app, "app1", "player7");
        await(() -> !TalrozoUtil.getUid(app).isEmpty());
    }

    @Test
    public void initRegistersAndStoresTheUid() throws Exception {
        initialised();
        assertEquals("player7", server.requests.get(0).get("client_uid"));
        assertEquals("app1", server.requests.get(0).get("appid"));
        assertTrue(Talrozo.hasInit);
    }

    @Test
    public void wallLinksFinishOpenOrDownloadAndTheTrialIsRewarded() throws Exception {
        initialised();
        server.offers.put("12", 40);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Talrozo.showOffers(host, listener);
        Intent intent = shadowOf(host).getNextStartedActivity();
        String url = intent.getStringExtra(TalrozoOffersActivity.Talrozo_OFFER_URL);
        assertEquals(StubServer.BASE + "/talrozo/wall?appid=app1&uid=" + TalrozoUtil.getUid(app) + "&os=android&version=3.0.1", url);
        TalrozoOffersActivity activity = Robolectric.buildActivity(TalrozoOffersActivity.class, intent).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "talrozo:open:com.not.there");
        assertEquals("该应用不存在", ShadowToast.getTextOfLatestToast());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://wall/?a=download&type=1")); // no data: nothing to download
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        String data = new JSONObject().put("advid", "12").put("advname", "Game").put("package", "com.game").put("token", "tk")
                .put("compage", "com.game.Main").put("download", StubServer.BASE + "/talrozo/game.apk").toString();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://wall/?a=download&data=" + URLEncoder.encode(data, "UTF-8"));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());

        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.game", "com.game.Main");
        shadowOf(am).setTasks(Collections.singletonList(top));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("再体验2分钟，即可获得奖励", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2).plusSeconds(3));
        await(() -> !heard.isEmpty());
        assertEquals(Talrozo.DOWN_SCORE + ":40:40金币12", heard.get(0));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "talrozo:return");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTrialTheServerRefusesReachesTheListenerAndTheWall() throws Exception {
        initialised();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Talrozo.showOffers(host, listener);
        ActivityController<TalrozoOffersActivity> wall = Robolectric.buildActivity(TalrozoOffersActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        Talrozo.getInstance(app).adComplete(app, "99", "tk", "1");
        await(() -> !heard.isEmpty());
        assertEquals("error:任务不存在", heard.get(0));
        wall.pause().resume();
        assertEquals("任务不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pointsAreAwardedConsumedAndQueried() throws Exception {
        assertRefusedBeforeInit();
        initialised();
        Talrozo.awardScore(app, 50, listener);
        await(() -> heard.size() == 1);
        Talrozo.consumeScore(app, 20, listener);
        await(() -> heard.size() == 2);
        Talrozo.consumeScore(app, 100, listener);
        await(() -> heard.size() == 3);
        Talrozo.getTotalScore(app, listener);
        await(() -> heard.size() == 4);
        assertEquals(Talrozo.AWARD_SCORE + ":50:50金币", heard.get(0));
        assertEquals(Talrozo.CONSUME_SCORE + ":30:20金币", heard.get(1));
        assertEquals("error:积分不足", heard.get(2));
        assertEquals(Talrozo.ALL_SCORE + ":30:0金币", heard.get(3));
    }

    private void assertRefusedBeforeInit() {
        Talrozo.getTotalScore(app, listener);
        assertEquals("error:请初始化，Talrozo.initTalrozo() ", heard.remove(0));
    }

    @Test
    public void theWallReportsTheSensorOnce() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        initialised();
        Intent intent = new Intent(app, TalrozoOffersActivity.class).putExtra(TalrozoOffersActivity.Talrozo_OFFER_URL, "about:blank");
        Robolectric.buildActivity(TalrozoOffersActivity.class, intent).setup();
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {1f, 2f, 9.5f})
                .setTimestamp(1).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
        await(() -> server.requests.stream().anyMatch(r -> r.get("action").equals("sensor")));
        assertTrue(TalrozoSharedPreferenceUtil.getInstance(app).getBoolean("sensor_listener"));
        Robolectric.buildActivity(TalrozoOffersActivity.class, intent).setup();
        shadowOf(sensors).sendSensorEventToListeners(event);
        Thread.sleep(100);
        assertEquals(1, server.requests.stream().filter(r -> r.get("action").equals("sensor")).count());
        assertEquals("1.0,2.0,9.5", server.requests.stream().filter(r -> r.get("action").equals("sensor")).findFirst().get().get("xyz"));
    }
}

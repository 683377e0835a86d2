package cn.tordenix.android.intwal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import com.jaltelio.intwal.DownloadFactory;
import com.jaltelio.intwal.HttpDown;
import com.jaltelio.intwal.QDAlertActivity;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.server.StubServer;
import stubs.server.TordenixServer;

@RunWith(RobolectricTestRunner.class)
public class OpenIntegralWallTest {
    private Application app;
    private TordenixServer server;
    private Activity host;
    private final List<String> heard = new ArrayList<>();

    public static class Scores implements GMScoreCallBack {
        static final List<String> received = new ArrayList<>();

        public void onSuccess(Context context, String json) {
            received.add(json);
        }
    }

    @Before
    public void setUp() throws Exception {
        Field f = OpenIntegralWall.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        GMUtils.wallKey = "";
        GMUtils.callType = 0;
        Service01.scoreCallBack = null;
        Scores.received.clear();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        server = new TordenixServer();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private final GMScoreManagerCallBack recorder = new GMScoreManagerCallBack() {
        public void onFail(String reason) { heard.add("fail " + reason); }
        public void onSuccess(String score) { heard.add(score); }
    };

    @Test
    public void initStoresTheModeAndTheKeyOutlivesARestart() {
        OpenIntegralWall.initInterfaceType(host, new Scores());
        assertNotNull(OpenIntegralWall.getInstance());
        assertEquals(1, GMUtils.getCallBack(app));
        assertEquals("the manifest's key", "xfzwall", GMUtils.getWallKey(app));
        OpenIntegralWall.setGbKeyCode(app, "k9");
        GMUtils.wallKey = "";
        assertEquals("k9", GMUtils.getWallKey(app));
    }

    @Test
    public void showOpensTheWallOnceAndClosingLetsItOpenAgain() {
        OpenIntegralWall.initBrocastType(host);
        OpenIntegralWall.getInstance().show("o1");
        Intent opened = shadowOf(host).getNextStartedActivity();
        String url = opened.getStringExtra("Wall");
        assertTrue(url, url.startsWith(StubServer.BASE + "/tordenix/wall?key=xfzwall&"));
        assertTrue(url, url.contains("&other=o1&"));
        TordenixIntWaActivity wall = Robolectric.buildActivity(TordenixIntWaActivity.class, opened).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) wall.m_wallLayout).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        OpenIntegralWall.getInstance().show("o1");
        assertNull("already open", shadowOf(host).getNextStartedActivity());
        wall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wall.isFinishing());
        OpenIntegralWall.getInstance().show("o1");
        assertNotNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aHostWithoutTheKeyInItsManifestGetsTheDefaultKey() {
        ApplicationInfo self = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        self.metaData = null;
        assertEquals("1", GMUtils.getWallKey(app));
        GMUtils.wallKey = "";
        self.metaData = new Bundle();
        self.metaData.putString("guomobwall", new String(""));
        assertEquals("1", GMUtils.getWallKey(app));
    }

    @Test
    public void initAgainFromANewActivityOpensTheWallFromIt() {
        ActivityController<Screen> first = Robolectric.buildActivity(Screen.class).setup();
        OpenIntegralWall.initBrocastType(first.get());
        first.destroy();
        Screen second = Robolectric.buildActivity(Screen.class).setup().get();
        OpenIntegralWall.initBrocastType(second);
        OpenIntegralWall.getInstance().show("o1");
        assertEquals(0, first.get().opened.size());
        assertEquals(1, second.opened.size());
    }

    /** A host screen that records what it opens. */
    public static class Screen extends Activity {
        final List<Intent> opened = new ArrayList<>();

        @Override
        public void startActivity(Intent intent) {
            opened.add(intent);
        }
    }

    @Test
    public void scoresAreAddedCutAndSelectedWithTheSignedRequest() throws Exception {
        GMScoreManager.AddScore(app, recorder, 50, "");
        await(() -> heard.size() == 1);
        GMScoreManager.CutScore(app, recorder, 20, "");
        await(() -> heard.size() == 2);
        GMScoreManager.CutScore(app, recorder, 100, "");
        await(() -> heard.size() == 3);
        GMScoreManager.SelectScore(app, recorder, "");
        await(() -> heard.size() == 4);
        assertEquals("[50, 30, fail 积分不足, 30]", heard.toString());
    }

    @Test
    public void initArmsThePollingThatHandsEarnedScoresToTheInitMode() throws Exception {
        OpenIntegralWall.initInterfaceType(host, new Scores());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Intent poll = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(Service01.class.getName(), poll.getComponent().getClassName());

        server.earned = new JSONArray().put(new JSONObject().put("Title", "Game").put("Number", 30).put("order", "o7"));
        Service01.scoreCallBack = null; // rebuilt from the stored class name, as after a restart
        Robolectric.buildService(Service01.class, poll).create().startCommand(0, 1);
        await(() -> !Scores.received.isEmpty());
        ReturnAdMsg ad = (ReturnAdMsg) GMUtils.GetAdList(Scores.received.get(0)).get(0);
        assertEquals("Game", ad.getTitle());
        assertNotNull("polling goes on", alarms.getNextScheduledAlarm());

        GMUtils.callType = 2;
        server.earned = new JSONArray().put(new JSONObject().put("Title", "Quiz").put("Number", 5));
        Robolectric.buildService(Service01.class, poll).create().startCommand(0, 2);
        await(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> Service01.SCORE_ACTION.equals(i.getAction())));

        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarms.getNextScheduledAlarm().operation);
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        for (android.content.BroadcastReceiver r : shadowOf(app).getReceiversForIntent(boot)) {
            if (r instanceof TordenixBrocastReciver) r.onReceive(app, boot);
        }
        assertNotNull("a boot arms it again", alarms.getNextScheduledAlarm());
    }

    @Test
    public void wallDownloadInstallsAndItsNotificationDialogCancelsByBroadcast() throws Exception {
        OpenIntegralWall.initBrocastType(host);
        OpenIntegralWall.getInstance().show("");
        TordenixIntWaActivity wall = Robolectric.buildActivity(TordenixIntWaActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) wall.m_wallLayout).getChildAt(0);
        Object js = shadowOf(web).getJavascriptInterface("intwall");
        java.lang.reflect.Method download = js.getClass().getMethod("download", String.class, String.class, String.class);
        download.setAccessible(true);
        download.invoke(js, "Game", StubServer.BASE + "/tordenix/game.apk", "game");
        shadowOf(Looper.getMainLooper()).idle();
        HttpDown down = DownloadFactory.getInstance().find("game");
        await(() -> down.getState() == 5);
        await(() -> shadowOf(wall).peekNextStartedActivity() != null);
        Intent install = shadowOf(wall).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(3000, new File(down.getFilePath()).length());

        Intent dialog = new Intent(app, TordenixAlertActivity.class).putExtra("NOTID", "" + down.getNotifyId());
        Robolectric.buildActivity(TordenixAlertActivity.class, dialog).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the broadcast cancelled it", DownloadFactory.getInstance().find("game"));

        new com.jaltelio.intwal.IntWaDown(wall, "Quiz", StubServer.BASE + "/tordenix/quiz.apk", "quiz").start();
        HttpDown quiz = DownloadFactory.getInstance().find("quiz");
        Robolectric.buildActivity(QDAlertActivity.class, new Intent().putExtra("NOTID", "" + quiz.getNotifyId())).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(DownloadFactory.getInstance().find("quiz"));
    }
}

package com.telreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telreto.bean.DbApp;
import com.telreto.dao.DbAppDao;
import com.telreto.fragment.TaskFragment;
import com.telreto.service.AdService;
import com.telreto.util.PointsManager;
import com.telreto.view.LoadmoreListview;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.TelretoServer;

@RunWith(RobolectricTestRunner.class)
public class PointsWallTest {

    @Before
    public void setUp() throws Exception {
        TelretoServer.start();
        TelretoServer.addOffer("list", "a1", "Game One");
        TelretoServer.addOffer("list", "a2", "Game Two");
        TelretoServer.addOffer("extra", "e1", "Extra One");
    }

    private PointsActivity openWall(int minRows) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PointsManager.getInsance(host, "wall-space", "user-7").showPointsWall();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PointsActivity.class.getName(), intent.getComponent().getClassName());
        final PointsActivity wall = Robolectric.buildActivity(PointsActivity.class, intent).setup().get();
        Wait.until(() -> lists(wall.getWindow().getDecorView()).size() == 2
                && lists(wall.getWindow().getDecorView()).get(0).getAdapter().getCount() > minRows
                && lists(wall.getWindow().getDecorView()).get(1).getAdapter().getCount() > 1);
        return wall;
    }

    private PointsActivity openWall() throws Exception {
        return openWall(1);
    }

    @Test
    public void emptyHintGoesOnceAPageBringsApps() throws Exception {
        TelretoServer.offers.remove("list");
        final PointsActivity wall = openWall(0);
        final View root = (View) lists(wall.getWindow().getDecorView()).get(0).getParent().getParent();
        Wait.until(() -> TelretoServer.count("/points/list") == 1 && text(root, "暂无数据！").getVisibility() == View.VISIBLE);
        for (int i = 0; i < 11; i++) TelretoServer.addOffer("list", "n" + i, "New " + i);
        TaskFragment tab = (TaskFragment) wall.getSupportFragmentManager().findFragmentByTag("android:switcher:141972531:0");
        tab.onLoadmore(0);
        Wait.until(() -> text(root, "暂无数据！").getVisibility() == View.GONE);
        assertEquals(2, lists(wall.getWindow().getDecorView()).get(0).getAdapter().getCount());
    }

    static TextView text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void wallShowsBothTabsWithTheirPagedLists() throws Exception {
        PointsActivity wall = openWall();
        List<LoadmoreListview> lists = lists(wall.getWindow().getDecorView());
        // the footer is the list's last row
        assertEquals(3, lists.get(0).getAdapter().getCount());
        assertEquals(2, lists.get(1).getAdapter().getCount());
        View row = lists.get(0).getAdapter().getView(0, null, lists.get(0));
        assertEquals("Game One", ((TextView) row.findViewById(141972501)).getText().toString());
        assertEquals("任务列表", ((RadioButton) wall.findViewById(1)).getText().toString());
        assertEquals("额外奖励", ((RadioButton) wall.findViewById(2)).getText().toString());
        assertEquals("积分墙", wall.title.getText().toString());
        assertTrue(TelretoServer.requests.stream().anyMatch(r -> r.startsWith("/points/list ")
                && r.contains("\"spaceId\":\"wall-space\"") && r.contains("\"currentPage\":1")));
        assertEquals(1, TelretoServer.count("/points/extra"));
        Wait.until(() -> TelretoServer.count("/report/wallexpose") == 2);
    }

    @Test
    public void itemOpensDetailWhichDownloadsThroughTheAdService() throws Exception {
        PointsActivity wall = openWall();
        LoadmoreListview list = lists(wall.getWindow().getDecorView()).get(0);
        list.performItemClick(null, 1, 1);
        Intent detailIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, detailIntent).setup().get();
        final TextView name = (TextView) detail.findViewById(141972507);
        Wait.until(() -> "Game Two".equals(name.getText().toString()));
        Wait.until(() -> TelretoServer.count("/report/click") == 1);
        assertTrue(TelretoServer.requests.stream().anyMatch(r -> r.startsWith("/detail/a2 ")
                && r.contains("\"auctionId\":\"trade-a2\"")));
        assertEquals("Game Two intro", ((TextView) detail.findViewById(141972519)).getText().toString());
        final Button action = (Button) detail.findViewById(141972509);
        assertEquals("下载", action.getText().toString());

        action.performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(1, service.getIntExtra("type", 0));
        Robolectric.buildService(AdService.class, service).create().startCommand(0, 1);
        final String fileURL = TelretoServer.BASE + "/files/a2.apk";
        Wait.until(() -> "安装".equals(action.getText().toString()));
        DbApp row = new DbAppDao(detail).findAppsByURL(fileURL);
        assertEquals("trade-a2", row.getTradeId());
        assertEquals(AdService.AppState.STATE_DOWNLOADED.value(), row.getState());
        assertTrue(new File(row.getInstallPath()).isFile());
        final Intent[] install = new Intent[1];
        Wait.until(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        Wait.until(() -> TelretoServer.count("/report/downloaded") == 1);
    }

    @Test
    public void backKeyAsksBeforeLeavingTheWall() throws Exception {
        PointsActivity wall = openWall();
        wall.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        wall.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(wall.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(wall.isFinishing());
    }

    static List<LoadmoreListview> lists(View view) {
        List<LoadmoreListview> found = new ArrayList<>();
        if (view instanceof LoadmoreListview) {
            found.add((LoadmoreListview) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(lists(group.getChildAt(i)));
        }
        return found;
    }
}

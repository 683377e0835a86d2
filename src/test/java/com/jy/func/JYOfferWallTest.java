package com.jy.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebView;
import com.jy.func.dialog.ConfirmDialogView;
import com.jy.func.dialog.HelpDialog;
import com.jy.func.dialog.SponsorBannerView;
import com.jy.func.dialog.TabBar;
import com.jy.func.lner.CheckPointListener;
import com.jy.func.lner.SignOutListener;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.JyServer;

@RunWith(RobolectricTestRunner.class)
public class JYOfferWallTest extends JyTestBase {

    private JYOfferActivity openWall() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JYOfferWall.getInstance(app).showOfferWall(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(JYOfferActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(JYOfferActivity.class, started).setup().get();
    }

    @Test
    public void initTitleAndSignOutListenerReachTheWall() throws Exception {
        final boolean[] signedOut = {false};
        JYOfferWall wall = JYOfferWall.getInstance(app);
        wall.init(app, "u1", "a1", "k1", "player9");
        wall.setTitle("我的赞助墙");
        wall.setOnSignOutListener(new SignOutListener() {
            @Override
            public void onResponse() {
                signedOut[0] = true;
            }
        });
        JYOfferActivity activity = openWall();
        assertEquals("我的赞助墙", find(activity.getWindow().getDecorView(), SponsorBannerView.class).getTitleView().getText().toString());
        waitFor(() -> JyServer.last("list") != null);
        assertEquals("u1", JyServer.last("list").get("userid"));
        assertEquals("a1", JyServer.last("list").get("appid"));
        assertEquals("player9", JyServer.last("list").get("softid"));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(ConfirmDialogView.LEFT_BUTTON_ID).performClick();
        assertFalse(signedOut[0]);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(ConfirmDialogView.RIGHT_BUTTON_ID).performClick();
        assertTrue(signedOut[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wallShowsTaskTabThenSignTabAndHelp() throws Exception {
        init();
        JYOfferActivity activity = openWall();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(0x111111);
        assertTrue(shown instanceof TaskOfferFragment);
        TabBar tabs = find(activity.getWindow().getDecorView(), TabBar.class);
        assertEquals("任务", tabs.getTvOne().getText().toString());
        assertEquals("签到", tabs.getTvTwo().getText().toString());
        tabs.getTabTwoLayout().performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(0x111111) instanceof SignOfferFragment);
        waitFor(() -> JyServer.last("list") != null && "2".equals(JyServer.last("list").get("arg")));

        find(activity.getWindow().getDecorView(), SponsorBannerView.class).getHelpLayout().performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);
    }

    @Test
    public void helpDialogLoadsTheHelpPageUnderTheServerSetting() throws Exception {
        init();
        HelpDialog dialog = new HelpDialog(app);
        dialog.show();
        WebView web = find(dialog.getWindow().getDecorView(), WebView.class);
        assertEquals("http://127.0.0.1:18080/jy/api/help/help.php?uid=u1&appid=a1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pointsAreCheckedAndConsumedOnTheServer() throws Exception {
        init();
        JyServer.setBalance(100);
        final List<String> answers = new ArrayList<>();
        CheckPointListener listener = new CheckPointListener() {
            @Override
            public void onResponse(int points) {
                answers.add("ok " + points);
            }

            @Override
            public void onError(String message) {
                answers.add("error " + message);
            }
        };
        JYOfferWall wall = JYOfferWall.getInstance(app);
        wall.checkPoints(listener);
        waitFor(() -> answers.size() == 1);
        wall.consumePoints(30, listener);
        waitFor(() -> answers.size() == 2);
        wall.consumePoints(500, listener);
        waitFor(() -> answers.size() == 3);
        assertEquals("[ok 100, ok 70, error 积分不足]", answers.toString());
        assertEquals(70, JyServer.balance());
    }
}

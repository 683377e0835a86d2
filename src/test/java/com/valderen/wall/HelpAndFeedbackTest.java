package com.valderen.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ValderenServer;

@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedbackTest {

    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void helpCentreAndFeedbackOpenFromTheWallAndFeedbackIsAnswered() throws Exception {
        ValderenServer.start();
        ValderenServer.app("wall1", "s3cret", 0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ValdeRenView.getInstance(host).destroy();
        ValdeRenView.getInstance(host).requestPointWall("wall1", "s3cret", false);
        final ValdeRenActivity wall = Robolectric.buildActivity(ValdeRenActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Wait.until("the wall's request", () -> ValderenServer.requests("/agent/getAd").size() == 1);

        wall.findViewById(10047).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(wall, "如何获取奖励？"));
        wall.getSupportFragmentManager().popBackStackImmediate();

        wall.findViewById(10048).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(wall, "用户反馈"));
        ((EditText) wall.findViewById(90000002)).setText("奖励没有到账");
        ArrayList<View> submit = new ArrayList<View>();
        wall.getWindow().getDecorView().findViewsWithText(submit, "提 交", View.FIND_VIEWS_WITH_TEXT);
        submit.get(0).performClick();
        Wait.until("the answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("提交成功"));
        assertEquals("提交成功，感谢您的支持。 我们会尽快处理", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = ValderenServer.requests("/agent/question.do").get(0);
        assertEquals("奖励没有到账", sent.get("qc"));
        assertEquals("102", sent.get("sv"));
        assertEquals("wall1", sent.get("aid"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, wall.getSupportFragmentManager().getBackStackEntryCount());
    }
}

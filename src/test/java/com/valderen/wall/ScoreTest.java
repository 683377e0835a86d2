package com.valderen.wall;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.valderen.wall.interfaces.OnAdScoreListener;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ValderenServer;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final Recorder recorder = new Recorder();

    static final class Recorder implements OnAdScoreListener {
        String result;

        @Override
        public void onReceivedScoreSuccess(Context context, int type, int changed, int total, List<HashMap<String, String>> list) {
            result = type + " " + changed + " " + total + " " + list;
        }

        @Override
        public void onReceivedScoreFaild(Context context, int type, String message) {
            result = type + " failed " + message;
        }
    }

    @Before
    public void setUp() throws Exception {
        ValderenServer.start();
        ValderenServer.app("wall1", "s3cret", 100);
        ValderenServer.award("wall1", "One", 50);
    }

    private String await() throws Exception {
        Wait.until("the points answer", () -> recorder.result != null);
        String result = recorder.result;
        recorder.result = null;
        return result;
    }

    @Test
    public void queryAndSpendSendTheSignedRequestAndReportTheBalance() throws Exception {
        ValdeRenScore.querryScore(ctx, "wall1", "s3cret", recorder);
        assertEquals("0 0 150 [{name=One, point=50}]", await());
        ValdeRenScore.consumeScore(ctx, "wall1", "s3cret", 40, recorder);
        assertEquals("1 40 110 [{name=One, point=50}]", await());
        assertEquals(110, ValderenServer.balance("wall1"));
    }

    @Test
    public void spendingMoreThanTheBalanceOrWithAWrongKeyFails() throws Exception {
        ValdeRenScore.consumeScore(ctx, "wall1", "s3cret", 151, recorder);
        assertEquals("1 failed 积分不足", await());
        ValdeRenScore.querryScore(ctx, "wall1", "other", recorder);
        assertEquals("0 failed 应用不存在", await());
        assertEquals(150, ValderenServer.balance("wall1"));
    }
}

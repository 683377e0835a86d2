package com.telreto;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.telreto.util.PointsManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TelretoServer;

@RunWith(RobolectricTestRunner.class)
public class PointsApiTest {
    private PointsManager points;
    private final List<String> answers = new ArrayList<>();
    private final List<Integer> changes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TelretoServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        points = PointsManager.getInsance(host, "points-space");
        points.registerNotify(balance -> changes.add(balance));
    }

    private void await(int n) throws Exception {
        Wait.until(() -> answers.size() == n);
    }

    @Test
    public void awardSpendQueryAndResetKeepTheBalance() throws Exception {
        points.awardPoints(50, (ok, balance) -> answers.add("award " + ok + " " + balance));
        await(1);
        points.spendPoints(20, (ok, balance) -> answers.add("spend " + ok + " " + balance));
        await(2);
        points.queryPoints(balance -> answers.add("query " + balance));
        await(3);
        points.resetPoints(ok -> answers.add("reset " + ok));
        await(4);
        points.queryPoints(balance -> answers.add("query " + balance));
        await(5);
        assertEquals("[award true 50, spend true 30, query 30, reset true, query 0]", answers.toString());
        assertEquals("[50, 30, 0]", changes.toString());
    }

    @Test
    public void spendingMoreThanTheBalanceIsRefusedAndLeavesItUnchanged() throws Exception {
        points.awardPoints(10, (ok, balance) -> answers.add("award " + ok + " " + balance));
        await(1);
        points.spendPoints(11, (ok, balance) -> answers.add("spend " + ok + " " + balance));
        await(2);
        points.queryPoints(balance -> answers.add("query " + balance));
        await(3);
        assertEquals("[award true 10, spend false 0, query 10]", answers.toString());
    }
}

package com.jy.func.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import com.jy.func.JyTestBase;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.server.JyServer;

@RunWith(RobolectricTestRunner.class)
public class TaskHelperTest extends JyTestBase {

    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void submitTaskRewardsNotifiesAndBroadcastsSuccess() throws Exception {
        init();
        JyServer.addOffer(1, 11, "星球大战", "com.example.star", "star", "1.5");
        final Button button = new Button(app);
        TaskHelper.submitTask(app, 11, 1, "star", "星球大战", button);
        waitFor(() -> "任务完成".equals(button.getText().toString()));
        assertEquals("体验成功,可以继续其他任务", ShadowToast.getTextOfLatestToast());
        assertEquals(15, JyServer.balance());
        assertEquals("star", JyServer.last("reward").get("apk"));
        Intent sent = lastBroadcast();
        assertEquals("com.jiongyou.app.action.TASKSUCCESSS", sent.getAction());
        assertEquals(0, sent.getIntExtra("MSG_WHAT", -1));
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("星球大战", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("体验成功", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void refusedRewardsKeepTheRowAndUninitialisedWallSendsNothing() throws Exception {
        final Button button = new Button(app);
        TaskHelper.submitTask(app, 11, 1, "star", "星球大战", button);
        Thread.sleep(200);
        waitFor(() -> true);
        assertNull(JyServer.last("reward"));

        init();
        JyServer.addOffer(1, 11, "星球大战", "com.example.star", "star", "1.5");
        JyServer.addOffer(2, 21, "签到应用", "com.example.sign", "sign", "1");
        TaskHelper.submitTask(app, 11, 1, "star", "星球大战", button);
        waitFor(() -> "任务完成".equals(button.getText().toString()));
        TaskHelper.submitTask(app, 11, 1, "star", "星球大战", button);
        waitFor(() -> "重复任务".equals(button.getText().toString()));
        assertEquals(1, lastBroadcast().getIntExtra("MSG_WHAT", -1));

        TaskHelper.submitTask(app, 21, 2, "sign", "签到应用", button);
        waitFor(() -> "任务完成".equals(button.getText().toString()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        TaskHelper.submitTask(app, 21, 2, "sign", "签到应用", button);
        waitFor(() -> "未24H".equals(button.getText().toString()));
        Intent sent = lastBroadcast();
        assertEquals("com.jiongyou.app.action.QIANDAOSUCCESSS", sent.getAction());
        assertEquals(1, sent.getIntExtra("MSG_WHAT", -1));
        assertEquals(25, JyServer.balance());
    }
}

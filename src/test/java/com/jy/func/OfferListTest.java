package com.jy.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import com.jy.func.cache.MoreFooterView;
import com.jy.func.cache.OfferListView;
import com.jy.func.cache.TaskItemView;
import com.jy.func.task.BroadcastHelper;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.server.JyServer;

@RunWith(RobolectricTestRunner.class)
public class OfferListTest extends JyTestBase {

    private OfferListView taskList(JYOfferActivity activity) {
        return find(activity.getSupportFragmentManager().findFragmentById(0x111111).getView(), OfferListView.class);
    }

    private static MoreFooterView footer(OfferListView list) {
        return (MoreFooterView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    private static String footerText(OfferListView list) {
        return footer(list).getMoreText().getText().toString();
    }

    @Test
    public void taskListFillsRowsAndAnItemOpensTheDetailBehindTheSimCheck() throws Exception {
        init();
        JyServer.addOffer(1, 11, "星球大战", "com.example.star", "star", "1.5");
        JyServer.addOffer(1, 12, "已装应用", "com.example.installed", "installed", "2");
        JyServer.addOffer(2, 21, "签到应用", "com.example.sign", "sign", "1");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(app.getPackageManager()).installPackage(installed);

        JYOfferActivity activity = Robolectric.buildActivity(JYOfferActivity.class).setup().get();
        final OfferListView list = taskList(activity);
        waitFor(() -> list.getAdapter().getCount() == 2); // one row and the footer: the installed app is hidden
        TaskItemView row = (TaskItemView) list.getAdapter().getView(0, null, list);
        assertEquals("星球大战", row.getNameText().getText().toString());
        assertEquals("15.0金币", row.getRewardText().getText().toString());
        assertEquals("查看更多", footerText(list));

        list.performItemClick(row, 0, 0);
        assertEquals("手机卡状态异常,请稍后再试!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46000");
        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(JYOfferDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(11, detail.getIntExtra("ID", 0));
        assertEquals("star", detail.getStringExtra("SoftAPKname"));
        assertEquals(1, detail.getIntExtra("PageNum", 0));

        // a failed reward leaves the row, the success broadcast removes it
        BroadcastHelper.sendTaskSuccess(activity, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
        BroadcastHelper.sendTaskSuccess(activity, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void installedAppStaysListedWhileItsApkIsDownloaded() throws Exception {
        init();
        JyServer.addOffer(1, 12, "已装应用", "com.example.installed", "installed", "2");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(app.getPackageManager()).installPackage(installed);
        File apk = new File(android.os.Environment.getExternalStorageDirectory(), "JYDownLoad/installed.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        final OfferListView list = taskList(Robolectric.buildActivity(JYOfferActivity.class).setup().get());
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void emptyListErrorAndLoadMoreShowInTheFooter() throws Exception {
        init();
        JYOfferActivity activity = Robolectric.buildActivity(JYOfferActivity.class).setup().get();
        final OfferListView list = taskList(activity);
        waitFor(() -> "暂无任务".equals(footerText(list)));

        JyServer.setFailLists(true);
        JyServer.addOffer(1, 11, "星球大战", "com.example.star", "star", "1.5");
        footer(list).performClick();
        assertEquals("正在加载", footerText(list));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        waitFor(() -> "网络异常,请稍后再试".equals(footerText(list)));

        JyServer.setFailLists(false);
        footer(list).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        waitFor(() -> list.getAdapter().getCount() == 2);
    }
}

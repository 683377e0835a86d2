package com.jy.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.TextView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.server.JyServer;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest extends JyTestBase {

    @Test
    public void detailShowsTheOfferDownloadsInstallsThenOpensAndRewards() throws Exception {
        init();
        JyServer.addOffer(1, 11, "星球大战", "com.example.star", "star", "1.5");
        Intent intent = new Intent(app, JYOfferDetail.class)
                .putExtra("ID", 11).putExtra("SoftAPKname", "star").putExtra("SoftName", "星球大战")
                .putExtra("SoftPackName", "com.example.star").putExtra("SoftSize", "2.5")
                .putExtra("SoftImg", JyServer.BASE + "img/11.png").putExtra("SoftScore", "15.0金币").putExtra("PageNum", 1);
        JYOfferDetail activity = Robolectric.buildActivity(JYOfferDetail.class, intent).setup().get();
        final AppTaskDetailView view = find(activity.getWindow().getDecorView(), AppTaskDetailView.class);
        assertEquals("星球大战", view.getAppNameView().getText().toString());
        assertEquals("15.0金币", view.getRewardView().getText().toString());
        assertEquals("2.5MB", view.getSizeView().getText().toString());
        waitFor(() -> view.getStepsLayout().getChildCount() == 2);
        assertEquals("2.打开试玩3分钟", ((TextView) view.getStepsLayout().getChildAt(1)).getText().toString());
        assertEquals("11", JyServer.last("detail").get("arg"));
        assertEquals("1", JyServer.last("detail").get("type"));

        view.getDownloadButton().performClick();
        final File apk = new File(Environment.getExternalStorageDirectory(), "JYDownLoad/star.apk");
        waitFor(() -> "安装".equals(view.getDownloadButton().getText().toString()));
        assertEquals(2048, apk.length());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());

        PackageInfo star = new PackageInfo();
        star.packageName = "com.example.star";
        shadowOf(app.getPackageManager()).installPackage(star);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.star");
        android.content.pm.ResolveInfo main = new android.content.pm.ResolveInfo();
        main.activityInfo = new android.content.pm.ActivityInfo();
        main.activityInfo.packageName = "com.example.star";
        main.activityInfo.name = "com.example.star.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, main);
        view.getDownloadButton().performClick();
        assertEquals("com.example.star", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        waitFor(() -> "任务完成".equals(view.getDownloadButton().getText().toString()));
        assertEquals("体验成功,可以继续其他任务", ShadowToast.getTextOfLatestToast());
        assertEquals(15, JyServer.balance());
        assertTrue(JyServer.last("reward") != null);
    }
}

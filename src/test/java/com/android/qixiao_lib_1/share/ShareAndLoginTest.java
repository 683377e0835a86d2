package com.android.qixiao_lib_1.share;

import static com.beltevex.xfz.AppTestSupport.bridge;
import static com.beltevex.xfz.AppTestSupport.lastUrl;
import static com.beltevex.xfz.AppTestSupport.startMain;
import static com.beltevex.xfz.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.AuthorizePage;

import com.beltevex.xfz.R;
import com.beltevex.xfz.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;
import stubs.server.StubServer;

/** The page's friendInvite and Login calls, through the ShareSDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndLoginTest {

    @Before
    public void server() throws Exception {
        AppServer.start();
    }

    @After
    public void noAccount() {
        Platform.setStandInAnswer(null);
    }

    private static void invite(MainActivity main, String pic, String expectedToast) throws Exception {
        bridge(main).friendInvite("Join", "http://127.0.0.1:18080/app/invite", pic, "Earn points");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> expectedToast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void friendInviteDownloadsThePictureAndShares() throws Exception {
        Platform.setStandInAnswer(new HashMap<String, Object>());
        MainActivity main = startMain();
        invite(main, StubServer.BASE + "/app/picture", main.getString(R.string.share_succeed));
        Platform.ShareParams shared = Platform.getLastShared();
        assertEquals("Join", shared.title);
        File picture = new File(shared.imagePath);
        assertEquals(main.getCacheDir(), picture.getParentFile());
        assertArrayEquals(AppServer.PICTURE, Files.readAllBytes(picture.toPath()));
    }

    @Test
    public void inviteWithoutPictureStillSharesAndReportsTheFailure() throws Exception {
        MainActivity main = startMain();
        invite(main, null, main.getString(R.string.share_failed));
        assertNull(Platform.getLastShared().imagePath);
    }

    @Test
    public void loginShowsTheAuthPageAndHandsTheSignedUserToThePage() throws Exception {
        HashMap<String, Object> user = new HashMap<String, Object>();
        user.put("openid", "42");
        user.put("nickname", "Li");
        Platform.setStandInAnswer(user);
        MainActivity main = startMain();
        bridge(main).Login("qq");
        waitFor(() -> lastUrl(main).startsWith("javascript:login_callback("));
        assertEquals(main.getString(R.string.authorize_succeed), ShadowToast.getTextOfLatestToast());
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest("xfz_42xfz_secret".getBytes("UTF-8"))) {
            sign.append(String.format("%02x", b));
        }
        assertEquals("javascript:login_callback({\"platform\":\"QQ\",\"openid\":\"xfz_42\",\"nickname\":\"Li\",\"sign\":\""
                + sign + "\"})", lastUrl(main));

        Intent page = shadowOf(main).getNextStartedActivity();
        AuthorizePage auth = Robolectric.buildActivity(AuthorizePage.class, page).setup().get();
        View title = ((android.view.ViewGroup) ((android.view.ViewGroup) auth.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("QXShareAdapter hides the title bar", View.GONE, title.getVisibility());
    }

    @Test
    public void failedLoginToastsAndLeavesThePage() throws Exception {
        MainActivity main = startMain();
        bridge(main).Login("weixin");
        waitFor(() -> main.getString(R.string.authorize_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(lastUrl(main).startsWith("http"));
    }
}

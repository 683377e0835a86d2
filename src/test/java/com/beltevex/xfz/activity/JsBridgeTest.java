package com.beltevex.xfz.activity;

import static com.beltevex.xfz.AppTestSupport.bridge;
import static com.beltevex.xfz.AppTestSupport.lastUrl;
import static com.beltevex.xfz.AppTestSupport.startMain;
import static com.beltevex.xfz.AppTestSupport.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.qixiao_lib_1.utils.PreferencesUtils;
import com.beltevex.xfz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Test
    public void openNewWindAndCreditsShowThePageInNewWebActivity() {
        MainActivity main = startMain();
        bridge(main).openNewWind("http://127.0.0.1:18080/app/task.html");
        bridge(main).openNewWind("http://127.0.0.1:18080/app/twice.html");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NewWebActivity.class.getName(), opened.getComponent().getClassName());
        NewWebActivity page = Robolectric.buildActivity(NewWebActivity.class, opened).setup().get();
        WebView shown = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:18080/app/task.html", shadowOf(shown).getLastLoadedUrl());
        assertEquals("a second window within 600 ms is dropped", null, shadowOf(main).getNextStartedActivity());

        bridge(main).open_duiba("http://127.0.0.1:18080/app/credits.html");
        shadowOf(Looper.getMainLooper()).idle();
        Intent credits = shadowOf(main).getNextStartedActivity();
        assertEquals(NewWebActivity.class.getName(), credits.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/app/credits.html", credits.getStringExtra("url"));
    }

    @Test
    public void checkInstalledAppCallsThePageBack() {
        MainActivity main = startMain();
        bridge(main).check_installed_app("7", main.getPackageName());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:check_installed_app_callback({\"appid\":\"7\",\"installed\":1,\"packname\":\""
                + main.getPackageName() + "\"})", lastUrl(main));
        bridge(main).check_installed_app("8", "com.example.absent");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastUrl(main).contains("\"installed\":0"));
    }

    @Test
    public void pageStateCookiesReloadAndOutsideApps() {
        MainActivity main = startMain();
        bridge(main).onFinished();
        assertTrue(PreferencesUtils.getBoolean(main, "isRefreshing", false));
        bridge(main).clearCookie();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferencesUtils.getBoolean(main, "isRefreshing", true));

        webView(main).loadUrl("http://127.0.0.1:18080/app/other.html");
        bridge(main).reload();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.default_url), lastUrl(main));

        bridge(main).openQQ("10001");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", shadowOf(main).getNextStartedActivity().getDataString());
        bridge(main).open_installed_app(main.getPackageName());
        assertEquals(LauncherActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        bridge(main).setAccessNetwork();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.network_unavailable), shadowOf(prompt).getMessage());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}

package cn.waps.webpopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import stubs.server.SmallPartsServer;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PopupControllerTest {
    private Application app;
    private SmallPartsServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new SmallPartsServer("xfz");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void showsThePopupOnceThenBackClosesItAndADownloadLinkInstalls() throws Exception {
        PopupController controller = new PopupController();
        new File(controller.flagFilePath).delete();
        controller.showPopup(app, "http://ad/1");
        shadowOf(Looper.getMainLooper()).idle();

        PopupWebWindow window = PopupWebWindow.getInstance(app);
        WebView web = (WebView) find(window, WebView.class);
        assertEquals(StubServer.BASE + "/waps/popup?app_id=xfz&udid=" + android.provider.Settings.Secure.getString(
                app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) + "&package=com.beltevex.xfz&url=http%3A%2F%2Fad%2F1",
                shadowOf(web).getLastLoadedUrl());
        assertEquals("true", FileUtil.readFile(controller.flagFilePath));

        controller.showPopup(app, "http://ad/2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("shown once", 1, window.getChildCount());

        shadowOf(web).getDownloadListener().onDownloadStart(StubServer.BASE + "/waps/game.apk", "", "", "", 4);
        Intent install = null;
        for (int i = 0; i < 1000 && install == null; i++) {
            Thread.sleep(10);
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(4, new File(install.getData().getPath()).length());
        assertEquals("false", FileUtil.readFile(controller.flagFilePath));

        controller.showPopup(app, "http://ad/3");
        shadowOf(Looper.getMainLooper()).idle();
        window = PopupWebWindow.getInstance(app);
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("back closes it", "false", FileUtil.readFile(controller.flagFilePath));
    }

    @Test
    public void withoutNetworkTheWindowSaysSo() {
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        TextView text = (TextView) find(PopupWebWindow.buildLayout(app), TextView.class);
        assertEquals("请检查您的网络连接！", text.getText().toString());
        assertNull(find(PopupWebWindow.buildLayout(app), WebView.class));
    }
}

package com.beltevex.xfz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.android.qixiao_lib_1.pulltorefresh.PullToRefreshWebView;
import com.beltevex.xfz.activity.MainActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Shared by the app part's tests: bounded waits and the main screen's views. */
public final class AppTestSupport {
    private AppTestSupport() {}

    /** Runs the main looper until {@code done} holds (background HTTP posts back to it); 5 s at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    public static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static PullToRefreshWebView pullView(MainActivity main) {
        return (PullToRefreshWebView) main.findViewById(R.id.webview);
    }

    public static WebView webView(MainActivity main) {
        return pullView(main).getRefreshableView();
    }

    public static MainActivity.JsBindings bridge(MainActivity main) {
        return (MainActivity.JsBindings) shadowOf(webView(main)).getJavascriptInterface("koudaizhuan");
    }

    public static String lastUrl(MainActivity main) {
        return shadowOf(webView(main)).getLastLoadedUrl();
    }
}

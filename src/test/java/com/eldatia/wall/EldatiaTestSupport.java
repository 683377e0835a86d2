package com.eldatia.wall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;
import com.eldatia.wall.app.AdPreferences;
import com.eldatia.wall.app.DeviceInfo2;
import com.eldatia.wall.common.SDKApplication;
import com.eldatia.wall.db.DBOpenHelper;
import com.eldatia.wall.download2.DownloadRegistry;
import com.eldatia.wall.manager.BinderManager;
import com.eldatia.wall.manager.MonitorTimer;
import com.eldatia.wall.service.LongRuningBackService;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import stubs.server.EldatiaServer;

/** Shared set-up of the eldatia tests: the part keeps singletons, which outlive one Robolectric application. */
public final class EldatiaTestSupport {
    private EldatiaTestSupport() {}

    public static Application setUp() throws Exception {
        MonitorTimer.getInstance().pauseTimer();
        DownloadRegistry.resume();
        for (Object[] f : new Object[][] {{AdManager.class, "mManager"}, {AdPreferences.class, "instance"},
                {DeviceInfo2.class, "instance"}, {DBOpenHelper.class, "instance"}, {BinderManager.class, "context"},
                {BinderManager.class, "binder"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field callbacks = BinderManager.class.getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        ((List<?>) callbacks.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        SDKApplication.init(app);
        EldatiaServer.start(100);
        return app;
    }

    /** Init through the facade and wait until the server's SDK info is stored. */
    public static void initWall(Application app) {
        AdManager.getInstance(app).init("pid-7", "key-7");
        waitFor(() -> AdPreferences.getInstance(app).getVersion() == 1);
    }

    /** Plays the host: binding LongRuningBackService hands back the service's own binder. */
    public static LongRuningBackService connectService(Application app) {
        LongRuningBackService service = Robolectric.buildService(LongRuningBackService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, LongRuningBackService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LongRuningBackService.class), binder);
        return service;
    }

    /** Installs a package with a launcher activity. */
    public static void installApp(Application app, String pkg) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Binds the service the way the part does and waits for its binder. */
    public static void bindService(Application app) {
        BinderManager.bindService(app, null);
        waitFor(() -> BinderManager.getInstallService() != null);
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

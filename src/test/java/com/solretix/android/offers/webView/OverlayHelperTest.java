package com.solretix.android.offers.webView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import com.solretix.android.offers.Solretix;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class OverlayHelperTest {
    private static final String VIDEO = "http://127.0.0.1:18080/solretix/v.mp4";
    private final Application app = RuntimeEnvironment.getApplication();

    private List<VideoOverlayView> overlays() {
        List<VideoOverlayView> list = new ArrayList<>();
        WindowManager wm = (WindowManager) app.getSystemService("window");
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof VideoOverlayView) list.add((VideoOverlayView) v);
        }
        return list;
    }

    /** Job 7: the overlay plays the video with a countdown and closes on its button. */
    @Test
    public void overlayPlaysWithCountdownAndCloses() throws Exception {
        shadowOf(app).grantPermissions("android.permission.SYSTEM_ALERT_WINDOW");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(VIDEO)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        OverlayHelper.showIfPermitted(app, VIDEO);
        shadowOf(Looper.getMainLooper()).idle();
        final VideoOverlayView overlay = overlays().get(0);

        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(overlay.video)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        Solretix.await(() -> "3".equals(overlay.count_text.getText().toString()));
        assertEquals(3, overlay.video.getDuration() / 1000);
        assertEquals(View.VISIBLE, overlay.count_text.getVisibility());

        overlay.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overlays().isEmpty());
        assertNull(overlay.video.mediaPlayer);
    }

    @Test
    public void withoutOverlayPermissionNothingShows() {
        OverlayHelper.showIfPermitted(app, VIDEO);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overlays().isEmpty());
    }
}

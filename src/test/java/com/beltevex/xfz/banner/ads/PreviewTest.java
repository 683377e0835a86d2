package com.beltevex.xfz.banner.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadow.api.Shadow;
import stubs.server.BannerServer;

public class PreviewTest extends BannerTestSupport {

    @Test
    public void pictureClickShowsThePictureUntilTouched() throws Exception {
        BannerServer.files.put("pic.png", png);
        tap(banner(showBanner(BannerServer.ad("71", "3", BannerServer.BASE + "files/pic.png"))));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ImageView picture = (ImageView) AdDialogHolder.content;
        assertTrue(picture.getDrawable() != null);
        picture.performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AdDialogHolder.bitmap.isRecycled());
    }

    @Test
    public void videoClickPlaysInAPopupWithCountdownThenCloses() throws Exception {
        String url = BannerServer.BASE + "files/clip.mp4";
        Context app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(2000, 0));
        AdView adView = showBanner(BannerServer.ad("81", "4", url));
        tap(banner(adView));
        WindowManager wm = (WindowManager) adView.getContext().getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        AdPopupView popup = (AdPopupView) ((ViewGroup) windows.get(windows.size() - 1).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(View.VISIBLE, popup.getVisibility());
        // the device creates the video surface
        VideoPlayerView video = popup.videoView;
        for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(video.getHolder());
        }
        idle();
        assertTrue(video.mediaPlayer.isPlaying());
        assertEquals(2, popup.countdownSeconds);
        waitFor(() -> "1".equals(popup.countText.getText().toString()));
        waitFor(() -> !((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(windows.get(windows.size() - 1)));
        assertEquals(View.GONE, popup.getVisibility());
    }
}

package com.beltevex.xfz.banner.ads;

import android.media.MediaPlayer;

final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    private VideoPlayerView videoView;
    
    VideoSizeListener(VideoPlayerView view) {
        videoView = view;
    }
    
    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoView.videoWidth = mp.getVideoWidth();
        videoView.videoHeight = mp.getVideoHeight();
        // Sizing waits until both video dimensions are known and surfaceChanged has given the
        // surface a width.
        if (videoView.videoWidth != 0 && videoView.videoHeight != 0 && videoView.surfaceWidth > 0) {
            videoView.applyVideoSize();
        }
    }
}

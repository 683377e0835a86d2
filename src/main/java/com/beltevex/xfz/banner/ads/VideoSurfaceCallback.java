package com.beltevex.xfz.banner.ads;

import android.view.SurfaceHolder;

final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    private VideoPlayerView videoView;
    
    VideoSurfaceCallback(VideoPlayerView player) {
        videoView = player;
    }
    
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        videoView.surfaceWidth = width;
        videoView.surfaceHeight = height;
        // Playback resumes here only when the target state is 3 and a player exists.
        boolean playing = videoView.targetState == 3;
        if (videoView.mediaPlayer != null && playing) {
            // Seeking before start resumes from the saved position; 0 starts from the beginning.
            if (videoView.seekPosition != 0) {
                videoView.seekTo(videoView.seekPosition);
            }
            videoView.start();
        }
    }
    
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        videoView.surfaceHolder = holder;
        if (videoView.mediaPlayer != null) {
            // An existing player is attached to the new surface; without one, the video is opened
            // now that a surface exists.
            videoView.applyVideoSize();
            videoView.mediaPlayer.setDisplay(videoView.surfaceHolder);
            if (videoView.currentState == 6 && videoView.targetState == 7) {
                VideoPlayerView player = videoView;
                boolean stateReset = player.surfaceHolder == null && player.currentState == 6;
                if (stateReset) {
                    player.targetState = 7;
                } else if (player.mediaPlayer != null) {
                    player.resetPlayer();
                    player.openVideo();
                }
            } else if (videoView.targetState == 3) {
                videoView.start();
            }
        } else {
            videoView.openVideo();
        }
        // Called after every branch, so the listener hears of each created surface.
        videoView.surfaceListener.onSurfaceCreated();
    }
    
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        videoView.surfaceHolder = null;
        // The player is released whenever the surface goes away, unless the current state is 6.
        if (videoView.currentState != 6) {
            videoView.release(true);
        }
    }
}

package com.solretix.android.offers.webView;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 播放广告视频的SurfaceView（与VideoView相同的状态：-1出错 0空闲 1准备中 2已准备 3播放中 5播放完）
 */
public class VideoPlayerView extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	public Uri videoUri;
	public int seekPosition;
	public int duration = -1;
	public MediaPlayer mediaPlayer;
	public SurfaceHolder surfaceHolder;
	public int surfaceWidth;
	public int surfaceHeight;
	public int videoWidth;
	public int videoHeight;
	public int currentState;
	public int targetState;
	public PlayerListener listener;

	public VideoPlayerView(Context context, PlayerListener listener) {
		super(context);
		this.listener = listener;
		getHolder().addCallback(this);
		setFocusable(true);
	}

	public void openVideo() {
		if (videoUri == null || surfaceHolder == null) {
			return;
		}
		release(false);
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnVideoSizeChangedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			duration = -1;
			mediaPlayer.setDataSource(getContext(), videoUri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.prepareAsync();
			currentState = 1;
		} catch (Exception e) {
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public boolean isInPlaybackState() {
		return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
	}

	public int getDuration() {
		if (isInPlaybackState() && duration <= 0) {
			duration = mediaPlayer.getDuration();
		}
		return duration;
	}

	public void start() {
		if (isInPlaybackState()) {
			mediaPlayer.start();
			currentState = 3;
		}
		targetState = 3;
	}

	public void seekTo(int msec) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(msec);
			seekPosition = 0;
		} else {
			seekPosition = msec;
		}
	}

	public void stopPlayback() {
		release(true);
	}

	public void release() {
		release(true);
	}

	public void release(boolean clearTarget) {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		currentState = 0;
		if (clearTarget) {
			targetState = 0;
		}
	}

	public void applyVideoSize() {
		getHolder().setFixedSize(videoWidth, videoHeight);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(holder);
		} else {
			listener.onSurfaceCreated();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		surfaceWidth = width;
		surfaceHeight = height;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		release(true);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		currentState = 2;
		videoWidth = mp.getVideoWidth();
		videoHeight = mp.getVideoHeight();
		if (videoWidth != 0 && videoHeight != 0) {
			applyVideoSize();
		}
		if (seekPosition != 0) {
			seekTo(seekPosition);
		}
		listener.onPrepared();
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		videoWidth = width;
		videoHeight = height;
		if (videoWidth != 0 && videoHeight != 0) {
			applyVideoSize();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		currentState = 5;
		targetState = 5;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		currentState = -1;
		targetState = -1;
		listener.onError();
		return true;
	}
}

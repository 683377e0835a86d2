package com.beltevex.xfz.banner.ads;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 广告视频播放View（MediaPlayer + SurfaceView）
 * 状态：-1错误 0空闲 1准备中 2已准备 3播放 5完成 6挂起 7恢复
 */
final class VideoPlayerView extends SurfaceView implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	/** 视频Surface创建完成的通知 */
	interface SurfaceListener {
		void onSurfaceCreated();
	}

	Uri videoUri;
	int seekPosition, duration, videoWidth, videoHeight, surfaceWidth, surfaceHeight;
	int targetState = 0;
	int currentState = 0;
	MediaPlayer mediaPlayer;
	SurfaceHolder surfaceHolder;
	SurfaceListener surfaceListener;
	private final AdListener listener;

	VideoPlayerView(Context context, final AdListener listener) {
		super(context);
		this.listener = listener;
		// Surface就绪即开始加载视频
		surfaceListener = new SurfaceListener() {
			@Override
			public void onSurfaceCreated() {
				listener.onAdShown();
			}
		};
		getHolder().addCallback(new VideoSurfaceCallback(this));
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setFocusable(true);
	}

	void openVideo() {
		if (videoUri == null || surfaceHolder == null) {
			return;
		}
		release(false);
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
			duration = -1;
			mediaPlayer.setDataSource(getContext(), videoUri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.prepareAsync();
			currentState = 1;
		} catch (Exception e) {
			e.printStackTrace();
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	boolean isInPlaybackState() {
		return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
	}

	void start() {
		if (isInPlaybackState()) {
			mediaPlayer.start();
			currentState = 3;
		}
		targetState = 3;
	}

	void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = 0;
			targetState = 0;
		}
	}

	void seekTo(int msec) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(msec);
			seekPosition = 0;
		} else {
			seekPosition = msec;
		}
	}

	void applyVideoSize() {
		if (videoWidth > 0 && videoHeight > 0) {
			getHolder().setFixedSize(videoWidth, videoHeight);
		}
	}

	void resetPlayer() {
		mediaPlayer.reset();
		currentState = 0;
	}

	void release(boolean clearTargetState) {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = 0;
			if (clearTargetState) {
				targetState = 0;
			}
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		currentState = 2;
		videoWidth = mp.getVideoWidth();
		videoHeight = mp.getVideoHeight();
		applyVideoSize();
		if (seekPosition != 0) {
			seekTo(seekPosition);
		}
		listener.onAdClosed();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		currentState = 5;
		targetState = 5;
		listener.onAdClicked();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		currentState = -1;
		targetState = -1;
		listener.onAdClicked();
		return true;
	}
}

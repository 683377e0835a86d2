package com.ralvatro.offer.sdk.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 播放 GIF 动画 (资源里的加载动画)
 */
public class GifImageView extends ImageView {

	private Movie movie;
	private final boolean repeat;
	private long startTime;

	public GifImageView(Context context, InputStream in, boolean repeat) {
		super(context);
		this.repeat = repeat;
		byte[] data = readAll(in);
		movie = Movie.decodeByteArray(data, 0, data.length);
		if (movie == null || movie.duration() <= 0) {
			movie = null;
			setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
		}
	}

	private static byte[] readAll(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		try {
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (startTime == 0) {
			startTime = now;
		}
		long elapsed = now - startTime;
		int duration = movie.duration();
		movie.setTime(repeat ? (int) (elapsed % duration) : (int) Math.min(elapsed, duration));
		canvas.save();
		canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		movie.draw(canvas, 0, 0);
		canvas.restore();
		if (repeat || elapsed < duration) {
			invalidate();
		}
	}
}

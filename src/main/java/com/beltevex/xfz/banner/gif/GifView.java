package com.beltevex.xfz.banner.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

/**
 * 显示gif动画的View（android.graphics.Movie播放；无法解码时显示第一帧）
 */
public class GifView extends View {
    public int showWidth = -1;
    public int showHeight = -1;
    public Rect showRect = null;
    private Movie movie;
    private Bitmap frame;
    private long startTime;

    public GifView(Context context) {
        super(context);
    }

    public void setGifImage(byte[] gif) {
        free();
        try {
            movie = Movie.decodeByteArray(gif, 0, gif.length);
        } catch (Throwable e) {
            movie = null;
        }
        if (movie == null || movie.width() <= 0) {
            movie = null;
            frame = BitmapFactory.decodeByteArray(gif, 0, gif.length);
        }
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void setGifData(byte[] gif) {
        setGifImage(gif);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = showWidth > 0 ? showWidth : movie != null ? movie.width() : frame != null ? frame.getWidth() : 0;
        int h = showHeight > 0 ? showHeight : movie != null ? movie.height() : frame != null ? frame.getHeight() : 0;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect dst = showRect != null ? showRect : new Rect(0, 0, getWidth(), getHeight());
        if (movie != null) {
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            movie.setTime((int) ((SystemClock.uptimeMillis() - startTime) % duration));
            canvas.save();
            canvas.scale((float) dst.width() / movie.width(), (float) dst.height() / movie.height());
            movie.draw(canvas, 0, 0);
            canvas.restore();
            postInvalidateDelayed(100);
        } else if (frame != null && !frame.isRecycled()) {
            canvas.drawBitmap(frame, null, dst, null);
        }
    }

    /** 停止动画并释放帧 */
    public void free() {
        movie = null;
        if (frame != null) {
            frame.recycle();
            frame = null;
        }
    }

    public void release() {
        free();
    }
}

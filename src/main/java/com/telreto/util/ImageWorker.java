package com.telreto.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步把图片地址加载进 ImageView：先查内存缓存，否则在后台线程取图（processBitmap）
 */
public abstract class ImageWorker {
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	protected Context mContext;
	protected ImageCache mImageCache;
	private Bitmap mLoadingBitmap;
	private boolean mPauseWork = false;
	private final Object mPauseWorkLock = new Object();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public interface LoadImgFinishListener {
		void onLoadFinish();
	}

	protected ImageWorker(Context context) {
		mContext = context;
	}

	public void setLoadingImage(Bitmap bitmap) {
		mLoadingBitmap = bitmap;
	}

	public void addImageCache(ImageCache.ImageCacheParams cacheParams) {
		mImageCache = new ImageCache(cacheParams);
	}

	public void setPauseWork(boolean pauseWork) {
		synchronized (mPauseWorkLock) {
			mPauseWork = pauseWork;
			if (!mPauseWork) {
				mPauseWorkLock.notifyAll();
			}
		}
	}

	public void closeCache() {
		if (mImageCache != null) {
			mImageCache.close();
		}
	}

	public void loadImage(final String url, final ImageView imageView) {
		if (StringUtils.isEmpty(url) || imageView == null) {
			return;
		}
		Bitmap cached = mImageCache == null ? null : mImageCache.getBitmapFromMemCache(url);
		if (cached != null) {
			imageView.setTag(url);
			imageView.setImageBitmap(cached);
			return;
		}
		if (mLoadingBitmap != null) {
			imageView.setImageBitmap(mLoadingBitmap);
		}
		imageView.setTag(url);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (mPauseWorkLock) {
					while (mPauseWork) {
						try {
							mPauseWorkLock.wait();
						} catch (InterruptedException e) {
							return;
						}
					}
				}
				final Bitmap bitmap = processBitmap(url);
				if (bitmap == null) {
					return;
				}
				if (mImageCache != null) {
					mImageCache.addBitmapToCache(url, bitmap);
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// 列表项复用时只填仍属于该地址的视图
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/** 在后台线程取得图片 */
	protected abstract Bitmap processBitmap(String url);
}

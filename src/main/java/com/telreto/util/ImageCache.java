package com.telreto.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

/**
 * 图片的内存缓存，以及下载文件所在的磁盘缓存目录
 */
public class ImageCache {
	private LruCache<String, Bitmap> memoryCache;
	private File diskCacheDir;

	public ImageCache(ImageCacheParams params) {
		diskCacheDir = params.diskCacheDir;
		diskCacheDir.mkdirs();
		memoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return Math.max(1, bitmap.getByteCount() / 1024);
			}
		};
	}

	public void addBitmapToCache(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			memoryCache.put(url, bitmap);
		}
	}

	public Bitmap getBitmapFromMemCache(String url) {
		return memoryCache.get(url);
	}

	/** 图片地址对应的磁盘缓存文件 */
	public File getDiskCacheFile(String url) {
		return new File(diskCacheDir, MD5.getMD5(url));
	}

	public void close() {
		memoryCache.evictAll();
	}

	public static class ImageCacheParams {
		File diskCacheDir;
		/** 单位 KB */
		int memCacheSize = 1024 * 5;

		public ImageCacheParams(Context context, String uniqueName) {
			diskCacheDir = new File(context.getCacheDir(), uniqueName);
		}

		/**
		 * @param percent 内存缓存占应用最大内存的比例（0.05 - 0.8）
		 */
		public void setMemCacheSizePercent(float percent) {
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
		}
	}
}

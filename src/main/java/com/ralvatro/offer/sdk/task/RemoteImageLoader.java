/*
 * Loads remote images into ImageViews from three sources: an in-memory map of soft references, a
 * file cache on disk and a network fetch on a three-thread pool. displayImage records the url each
 * view last asked for and tries memory, then disk. Otherwise it shows defaultBitmap and queues a
 * LoadTask. That task downloads the bytes, writes them to disk if no file exists yet, and scales
 * them. It caches narrow results in memory and hands the bitmap to an ImageHandler, which applies
 * it only if the view still wants that url.
 */
package com.ralvatro.offer.sdk.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import com.ralvatro.offer.sdk.net.HttpClient2;
import com.ralvatro.offer.sdk.util.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.methods.HttpGet;

/**
 * 一个简单的异步图片加载
 */
public enum RemoteImageLoader {
	INSTANCE;

	/**
	 * Maps url to a SoftReference of a Bitmap, so the VM may clear entries under memory pressure.
	 */
	private final Map cache;
	private final ExecutorService executor;

	/**
	 * Weak keys let views be garbage collected. Each value is the latest url requested for that
	 * view and decides whether async results are applied.
	 */
	Map<ImageView, String> views = Collections
			.synchronizedMap(new WeakHashMap());

	Bitmap defaultBitmap;

	RemoteImageLoader() {
		System.out.println("BitmapManager");
		cache = new HashMap();
		executor = Executors.newFixedThreadPool(3);
	}

	private Bitmap loadLocalBitmap(Context context, String imageUrl) {
		Bitmap bitmap = null;
		try {
			// The file name is the URL-encoded text after the last slash, placed under getCacheDir
			// plus ".res". This is the same path saveBitmap writes.
			File file = new File(getCacheDir(context) + ".res" + File.separator
					+ URLEncoder.encode(imageUrl.substring(imageUrl.lastIndexOf("/") + 1)));
			if (file != null && file.exists() && file.isFile()) {

				int IMAGE_MAX_SIZE = 390;
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				FileInputStream boundsStream = new FileInputStream(file);
				try {
					BitmapFactory.decodeFileDescriptor(boundsStream.getFD(), null, options);
				} finally {
					boundsStream.close();
				}
				int scale = 1;
				int WIDTH = options.outWidth;
				int HEIGHT = options.outHeight;

				// The sample size is the smaller side divided by 390, rounded. For 800x600 this
				// gives round(600/390)=2, decoding at 400x300. For 500x100 it gives 0, which
				// BitmapFactory treats as 1.
				if (WIDTH > IMAGE_MAX_SIZE || HEIGHT > IMAGE_MAX_SIZE) {
					if (WIDTH > HEIGHT) {
						scale = Math.round((float) HEIGHT / IMAGE_MAX_SIZE);
					} else {
						scale = Math.round((float) WIDTH / IMAGE_MAX_SIZE);
					}
				}
				options.inJustDecodeBounds = false;
				options.inSampleSize = scale;
				FileInputStream bitmapStream = new FileInputStream(file);
				try {
					bitmap = BitmapFactory.decodeFileDescriptor(bitmapStream.getFD(), null, options);
				} finally {
					bitmapStream.close();
				}

			}
		} catch (OutOfMemoryError error) {
			Logger.log("[ERR]", "getLocalImg: " + error);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns null when the file is missing, decoding fails or memory runs out.
		return bitmap;
	}

	/**
	 * Runs on a pool thread. Any exception, including a failed fetch, yields null.
	 */
	final Bitmap downloadBitmap(Context context, String url, int width, int height) {
		try {
			byte[] data = HttpClient2.execute(new HttpGet(url));
			// The raw, unscaled bytes go to disk. Later loadLocalBitmap calls rescale them by
			// their own 390 rule, not by width and height.
			saveBitmap(context, data, url);
			final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
					data.length);
			Bitmap b = null;
			// A positive width scales to exactly width x height; otherwise the decoded size is
			// kept.
			if (width > 0) {
				b = Bitmap.createScaledBitmap(bitmap, width, height, true);
			} else {
				b = bitmap;
			}
			// Only results narrower than 100 go into memory. This includes unscaled ones where
			// width is zero or negative.
			if (width < 100) {
				cache.put(url, new SoftReference(b));
			}
			return b;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取cache目录
	 */
	private String getCacheDir(Context context) {
		// Uses Android/<package>/Cache on external storage when it is mounted, else the app's data
		// directory. Both paths end in YJFDownloads/.
		return isSdCardMounted() ? Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "Android"
				+ File.separator
				+ context.getPackageName()
				+ File.separator
				+ "Cache"
				+ File.separator
				+ "YJFDownloads/"
				: Environment.getDataDirectory().getAbsolutePath()
						+ File.separator + "data" + File.separator
						+ context.getPackageName() + File.separator + "YJFDownloads/";
	}

	/**
	 * 保存文件
	 * 
	 * @param context
	 * @param data
	 * @param url
	 * @return true 保存成功
	 */
	private boolean saveBitmap(Context context, byte[] data, String url) {
		File file = null;
		FileOutputStream fileOutputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		boolean success = true;
		try {
			// 创建目录
			String mkDirPath = getCacheDir(context) + ".res" + File.separator;
			file = new File(mkDirPath + URLEncoder.encode(url.substring(url.lastIndexOf("/") + 1)));
			// An existing file is left untouched and counts as success.
			if (!file.exists()) {

				// 生成文件夹
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}

				// Null or empty data returns false before any file is created.
				if (data != null && data.length > 0) {
					file.createNewFile();
					// write errors are only logged and do not change the result
					try {
						fileOutputStream = new FileOutputStream(file);
						bufferedOutputStream = new BufferedOutputStream(
								fileOutputStream);

						bufferedOutputStream.write(data);
					} catch (Exception e) {
						Logger.log("[ERR]", "saveImg: " + e);
					} catch (OutOfMemoryError error) {
						Logger.log("[ERR]", "saveImg: " + error);
					} finally {
						if (bufferedOutputStream != null) {
							try {
								bufferedOutputStream.close();
							} catch (Exception e) {
								Logger.log("[ERR]", "saveImg: " + e);
							} catch (OutOfMemoryError error) {
								Logger.log("[ERR]", "saveImg: " + error);
							}
						}

						if (fileOutputStream != null) {
							try {
								fileOutputStream.close();
							} catch (Exception e) {
								Logger.log("[ERR]", "saveImg: " + e);
							} catch (OutOfMemoryError error) {
								Logger.log("[ERR]", "saveImg: " + error);
							}
						}
					}
				} else {

					return false;
				}
			}
		} catch (Exception e) {
			Logger.log("[ERR]", "saveImg: " + e);
			success = false;
		} catch (OutOfMemoryError error) {
			Logger.log("[ERR]", "saveImg: " + error);
			success = false;
		}
		return success;
	}

	/**
	 * 检查sdcard
	 */
	private Boolean isSdCardMounted() {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			return true;
		}
		return false;
	}

	public Bitmap getCachedBitmap(final String url) {
		if (cache.containsKey(url)) {
			// The soft reference may already be cleared, so null can come back even when the key
			// is present. The stale entry is not removed.
			return ((SoftReference<Bitmap>) cache.get(url)).get();
		}

		return null;
	}

	public void clear() {
		if (cache != null) {
			cache.clear();
		}

		if (views != null) {
			views.clear();
		}

		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
		}
	}

	public void loadAsync(Context context, final String url, final ImageView view, int width, int height) {
		// The handler binds to the calling thread's Looper, so this must be called from a thread
		// that has one, normally the UI thread.
		final Handler handler = new ImageHandler(this, view, url);
		this.executor.submit(new LoadTask(this, context, url, width, height, handler));
	}

	public void displayImage(Context context, final String url, final ImageView view, int width, int height) {
		// Registering the url first means any earlier in-flight load for this view is ignored when
		// it finishes.
		this.views.put(view, url);
		Bitmap bitmap = getCachedBitmap(url);

        if (null == bitmap) {
            bitmap = loadLocalBitmap(context, url);
        }

		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageBitmap(this.defaultBitmap);
			loadAsync(context, url, view, width, height);
		}
	}
}

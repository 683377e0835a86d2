/*
 * Loads images for ImageViews by URL through three tiers: a soft-reference memory cache, a copy on
 * local storage, and an HTTP download run in a BitmapLoadTask. display tries memory first, then
 * the stored copy if its last visit was within an hour, and otherwise starts a task and records it
 * in taskMap by URL so a repeat request does not start another. The task revalidates with
 * If-Modified-Since, keeps last-modified and last-visit times in two SharedPreferences files,
 * stores the decoded bitmap, caches a scaled copy and hands the full bitmap to the listener.
 */
package com.valderen.wall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImageLoader2 {

	/**
	 * Called from onPostExecute on the UI thread; bitmap is null when the download or decode
	 * failed, and url is the one passed to display.
	 */
	public interface OnImageLoadListener {
		void onImageLoaded(Bitmap bitmap, String url);
	}

	/**
	 * The raw AsyncTask type makes doInBackground take and return Object, so onPostExecute casts
	 * the result back to Bitmap.
	 */
	final class BitmapLoadTask extends AsyncTask {

		private Activity activity;

		private ImageView imageView;

		private OnImageLoadListener listener;

		private String subDir;

		private String url;

		public BitmapLoadTask(String url, ImageView imageView, String subDir,
				Activity activity, OnImageLoadListener loadListener) {
			this.imageView = imageView;
			this.url = url;
			this.subDir = subDir;
			this.activity = activity;
			this.listener = loadListener;
		}
		
		/**
		 * Runs on the background thread and returns the decoded full-size bitmap, or null when url
		 * is null, decoding yields nothing, or any step throws.
		 */
		private Bitmap downloadBitmap() {
			Bitmap downloadBitmap = null;
			
			try {
				
				if (url != null) {
					int index = url.lastIndexOf("/");
					String fileName = url.substring(index + 1);
					URL httpUrl = new URL(url);
					SharedPreferences detailSharedPreferences = activity.getSharedPreferences("imagemodifysince",
							Context.MODE_PRIVATE);
					SharedPreferences vistSharedPreferences = activity.getSharedPreferences("lastvist", Context.MODE_PRIVATE);
					File mSD = Environment.getExternalStorageDirectory();  
					File file = new File(mSD, "Adview/ad/");
					File realFile = new File(file.getPath(), fileName);
					long oldPiscustime = 0L;
					InputStream inputStream = null;
					// A cached stream is opened early only when storage is mounted, the file
					// exists, and the device is offline or the last visit was at most 3600000 ms
					// (one hour) ago; a missing folder is created instead.
					if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
						if (file.exists()) {  
							if (realFile.exists()) {
								if(!AdUtils.isNetworkAvailable(activity)){
									inputStream = new FileInputStream(realFile);
								}else{
									oldPiscustime = detailSharedPreferences.getLong(fileName, 0L);
									long lastvist = vistSharedPreferences.getLong(fileName, 0L);
									long current = System.currentTimeMillis();
									if((current-lastvist)<=3600000){
										inputStream = new FileInputStream(realFile);
									}
								}
							}
						} else {
							file.mkdirs();  
						}
					}
					HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
					// oldPiscustime stays 0 unless the cached file exists, so If-Modified-Since is
					// only sent when a local copy can answer a 304.
					if(oldPiscustime>0){
						conn.setIfModifiedSince(oldPiscustime);
					}
					conn.setDoInput(true);  
					conn.setConnectTimeout(15000);  
					conn.setReadTimeout(15000);  
					conn.connect(); 
					int response = conn.getResponseCode();
					long currentcustime=conn.getLastModified();
					// On 304 or 200 the early cached stream is closed so the response picks the
					// source; on any other code it is kept and decoded as a fallback.
					if ((response == 304 || response == 200) && inputStream != null) {
						inputStream.close();
						inputStream = null;
					}
					// A 304 reads realFile, which exists because the header is only sent when it
					// did.
					if(response==304){
						inputStream = new FileInputStream(realFile);
					}else if(response==200 ){
						inputStream = conn.getInputStream(); 
						// The server's Last-Modified value is stored to be sent back as
						// If-Modified-Since on the next download.
						if(file.exists()){
							SharedPreferences.Editor detailEditor = detailSharedPreferences.edit();
							detailEditor.putLong(fileName, currentcustime);
							detailEditor.commit();
						}
					}
					
					// The visit time is written for every response code, and the one-hour checks
					// here and in display compare against it.
					SharedPreferences.Editor vistEditor = vistSharedPreferences.edit();
					vistEditor.putLong(fileName, System.currentTimeMillis());
					vistEditor.commit();
					
					try {
						downloadBitmap = BitmapFactory.decodeStream(inputStream);
					} finally {
						if (inputStream != null) {
							inputStream.close();
						}
						conn.disconnect();
					}
					
					// saveBitmapToDisk uses its first argument as the folder under the storage
					// root and its third as the file name, so subDir is the folder and fileName2
					// the file.
					StorageHelper instance = StorageHelper.getInstance();
					String fileName2 = instance.getFileName(url);
					boolean saveBitmapToDisk = saveBitmapToDisk(subDir, activity, fileName2, downloadBitmap);
					// On a failed save the same path is rebuilt and the partial file deleted;
					// errors here are only printed.
					if (!saveBitmapToDisk) {
						try {
							StorageHelper instance2 = StorageHelper.getInstance();
							String internalPath = null;
							if (instance2.isExternalStorageMounted()) {
								StorageHelper instance3 = StorageHelper
										.getInstance();
								internalPath = instance3.getExternalPath()
										+ (subDir != null && subDir
												.startsWith("/") ? subDir : "/"
												+ subDir);
							} else {
								StorageHelper instance3 = StorageHelper
										.getInstance();
								internalPath = instance3.getInternalPath(activity)
										+ (subDir != null && subDir
												.startsWith("/") ? subDir : "/"
												+ subDir);
							}
							File f = new File(internalPath, fileName2);
							f.delete();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// The memory cache gets a 100x100 copy, so later memory hits in display show
					// that size while the listener gets the full bitmap; memoryCache is
					// synchronized because this runs off the UI thread.
					if (downloadBitmap != null) {
						Bitmap scaledBitmap = Bitmap.createScaledBitmap(downloadBitmap, 100, 100, true);
						memoryCache.put(url, new SoftReference<Bitmap>(scaledBitmap));
					}
				}
			} catch (Exception local) {
				AdUtils.logInfo("创建图片不成功！");
				downloadBitmap = null;
			}
			return downloadBitmap;
		}

		protected final Object doInBackground(Object[] params) {
			return downloadBitmap();
		}

		protected final void onPostExecute(Object result) {
			Bitmap downloadBitmap = (Bitmap) result;
			if (listener != null) {
				listener.onImageLoaded(downloadBitmap, url);
				// The taskMap entry is cleared only when a listener is set; without one it stays,
				// and display will not start another task for that URL.
				if (url != null && taskMap!=null && taskMap.get(url) != null) {
					taskMap.remove(url);
				}
			}

			super.onPostExecute(result);
		}

		protected final void onPreExecute() {
			super.onPreExecute();
		}

	}

	/**
	 * Tasks by URL, read and written from display and onPostExecute on the UI thread.
	 */
	private HashMap<String, BitmapLoadTask> taskMap = new HashMap<String, BitmapLoadTask>();
	/**
	 * The VM may clear soft references under memory pressure, so a present key can still yield a
	 * null bitmap.
	 */
	private Map<String, SoftReference<Bitmap>> memoryCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	/**
	 * The folder is the external root when mounted, else the app files dir, plus subDir with '/'
	 * prepended unless it starts with one: "img" gives root/img, null gives root/null. Returns
	 * null when fileName is null, the file is missing, or decoding fails.
	 */
	private static Bitmap loadBitmapFromDisk(Activity activity, String fileName, String subDir) {
		Bitmap retBitmap = null;
		try {
			if (fileName != null) {
				InputStream fis = null;
				StorageHelper instance2 = StorageHelper.getInstance();
				String internalPath = null;
				if (instance2.isExternalStorageMounted()) {
					StorageHelper instance3 = StorageHelper.getInstance();
					internalPath = instance3.getExternalPath()
							+ (subDir != null && subDir
									.startsWith("/") ? subDir : "/"
									+ subDir);
				} else {
					StorageHelper instance3 = StorageHelper.getInstance();
					internalPath = instance3.getInternalPath(activity)
							+ (subDir != null && subDir
									.startsWith("/") ? subDir : "/"
									+ subDir);
				}
				File f = new File(internalPath, fileName);
				if (f.exists()) {
					fis = new FileInputStream(f);
					retBitmap = BitmapFactory.decodeStream(fis);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return retBitmap;
	}

	/**
	 * Writes PNG when the name contains .png or .PNG, else JPEG at quality 100. Returns false only
	 * on an exception; a null bitmap leaves an empty file and still returns true.
	 */
	private static boolean saveBitmapToDisk(String fileName, Activity activity, String subDir, Bitmap bitmap) {
		boolean retValue = false;
		FileOutputStream fos = null;
		try {
			StorageHelper instance = StorageHelper.getInstance();
			String internalPath = null;
			if (instance.isExternalStorageMounted()) {
				StorageHelper instance2 = StorageHelper.getInstance();
				internalPath = instance2.getExternalPath()
						+ (fileName != null && fileName.startsWith("/") ? fileName : "/"
								+ fileName);
			} else {
				StorageHelper instance2 = StorageHelper.getInstance();
				internalPath = instance2.getInternalPath(activity)
						+ (fileName != null && fileName.startsWith("/") ? fileName : "/"
								+ fileName);
			}
			File f = new File(internalPath, subDir);
			// Builds the folder chain when the file is absent; createNewFile then makes an empty
			// file or does nothing if one exists.
			if (!f.exists()) {
				File nomediaFolder = new File(internalPath + "/");
				nomediaFolder.mkdirs();
			}
			f.createNewFile();
			StorageHelper instance2 = StorageHelper.getInstance();
			if (instance2.isExternalStorageMounted()) {
				fos = new FileOutputStream(f);
			} else {
				// Mode 0 is MODE_PRIVATE, and openFileOutput places the file directly in the app
				// files dir, not in the folder built above.
				fos = activity.openFileOutput(subDir, 0);
			}
			if (fos != null && bitmap != null) {
				if (subDir != null && (subDir.contains(".png") || subDir.contains(".PNG"))) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				}else{
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				}
			}
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return retValue;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				fos = null;
			}
		}
		retValue = true;
		return retValue;
	}

	/**
	 * 下载图片显示到ImageView上
	 * 
	 * @param url
	 *            要下载的图片的URL
	 * @param imageView
	 *            显示图片的ImageView
	 * @param imageDir
	 *            存放图片的目录(如果没有，则创建)
	 */
	public final void display(final String url, ImageView imageView, String imageDir, Activity activity, OnImageLoadListener loadListener) {
		// Nothing happens unless imageView's tag equals url, so callers tag the view first; a
		// cleared soft reference falls through to the disk check.
		SoftReference<Bitmap> bitmapReference = memoryCache.get(url);
		Bitmap bitmap = null;
		if (bitmapReference != null) {
			bitmap = bitmapReference.get();
		}
		String fileName = "";
		if (url != null) {
			StorageHelper instance = StorageHelper.getInstance();
			fileName = instance.getFileName(url);
		}
		// 缓存中有则使用缓存，没有的话就构造BitmapLoadTask,并把它添加到缓存
		if (bitmapReference != null && imageView != null && bitmap != null && url.equals(imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
		} else if (imageView != null && url.equals(imageView.getTag())) {
			// The stored copy is used only if the last visit was within 3600000 ms, and then it
			// also fills the memory cache at full size.
			Bitmap loadBitmapFromDisk = loadBitmapFromDisk(activity, fileName, imageDir);
			SharedPreferences vistSharedPreferences = activity.getSharedPreferences("lastvist", Context.MODE_PRIVATE);
			long lastvist = vistSharedPreferences.getLong(fileName, 0L);
			long currentTimeMillis = System.currentTimeMillis();
			if(loadBitmapFromDisk!=null && (currentTimeMillis-lastvist)<=3600000){
				imageView.setImageBitmap(loadBitmapFromDisk);
				memoryCache.put(url, new SoftReference<Bitmap>(loadBitmapFromDisk));
			}else{
				if (url != null) {
					// A task starts only when none for this URL (the view's tag) is already in
					// taskMap.
					boolean boo = false;
					if (imageView != null) {
						String _key = (String) imageView.getTag();
						boo = taskMap == null || taskMap.get(_key) == null;
					} else {
						boo = true;
					}
					if (boo) {
						BitmapLoadTask task = new BitmapLoadTask(url, imageView, imageDir, activity, loadListener);
						if (imageView != null) {
							task.execute();
							taskMap.put(url, task);
						}
					}
				}
			}
		}
	}
}

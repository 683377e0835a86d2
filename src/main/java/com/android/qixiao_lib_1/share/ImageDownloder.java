/*
 * Downloads a list of image URLs one at a time on a single-thread executor into a target
 * directory, and reports progress, failures and the finished file list to a DownloadStateListener.
 * startDownload submits one task per URL. Each task uses downloadBitmap when the URL contains a
 * known image extension, which reuses an existing file; otherwise it uses downloadBitmap2, which
 * saves under a timestamp name and unpacks gzip bodies. statDownloadNum counts each URL once, null
 * ones included, and when the count reaches the list size it shuts the executor and calls
 * onFinish. Listener calls made inside the tasks run on the worker thread.
 */
package com.android.qixiao_lib_1.share;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.zip.GZIPInputStream;

/**
 * @describe 图片下载器
 */
public class ImageDownloder {

	public static final int IO_BUFFER_SIZE = 8 * 1024;
	private static String TAG = "ImageDownloder";
	private static final String CACHE_FILENAME_PREFIX = "cache_";
	/**
	 * Single-threaded, so tasks run in list order on one worker, and that worker is the only
	 * thread that adds to files.
	 */
	private ExecutorService SINGLE_TASK_EXECUTOR = null;

	/** 图片在指定路径的保存 */
	private String downloadPath = null;
	/** 图片的URL | 图片的信息 */
	private ArrayList<String> listURL = null;
	/** 下载状态监听器 */
	private DownloadStateListener listener = null;
	/**
	 * Number of URLs finished or skipped; statDownloadNum compares it with listURL.size() to
	 * detect the end.
	 */
	private int size = 0;
	/**
	 * Static, so every instance shares this one lock for its counter.
	 */
	private static Object lock = new Object();
	/**
	 * Created lazily by the first task that runs; if no task runs, for example when every URL is
	 * null, it stays null and onFinish receives null.
	 */
	private ArrayList<File> files = null;

	public ImageDownloder(String downloadPath, ArrayList<String> listURL,
			DownloadStateListener listener) {
		SINGLE_TASK_EXECUTOR = Executors.newSingleThreadExecutor();
		this.downloadPath = downloadPath;
		this.listURL = listURL;
		this.listener = listener;
	}

	public interface DownloadStateListener {
		/**
		 * 下载完毕
		 */
		void onFinish(ArrayList<File> files);

		/**
		 * 下载失败
		 */
		void onFailed();

		/**
		 * 返回正在下载的图片
		 * 
		 * @param count
		 *            正在下载的图片序号
		 */
		void onDonloading(int count);
	}

	/**
	 * 设置默认线程池
	 */
	public void setDefaultExecutor() {

	}

	/**
	 * 执行下载过程
	 */
	public void startDownload() {
		// A null URL is counted at once on the calling thread so the total can still reach
		// listURL.size(); with the list [null, null], onFinish fires here without any task.
		for (final String url : listURL) {
			if (url == null) {
				statDownloadNum();
				continue;
			}
			// 提交下载任务
			try {
				SINGLE_TASK_EXECUTOR.execute(new Runnable() {

					@Override
					public void run() {
						// 初始化图片集合
						if (files == null) {
							files = new ArrayList<File>();
						}
						// 正在下载图片
						listener.onDonloading(files.size() + 1);

						// The progress value just reported is the number of successful files so
						// far plus one, not the URL index: if the first URL fails, the second task
						// again reports 1.
						File file = null;
						/** 执行下载 */
						if (url.contains(".png") || url.contains(".jpg")
								|| url.contains(".gif") || url.contains(".webp")) {
							// Matching is by substring anywhere in the URL, so "x.jpg?size=2"
							// takes this path and keeps the query in its file name.
							file = downloadBitmap(url);
						} else {
							file = downloadBitmap2(url);
						}

						// A failed download yields null and is left out of files, but it is still
						// counted below, so onFinish fires after onFailed.
						if (file != null) {
							files.add(file);
						}

						statDownloadNum();
					}
				});
			} catch (RejectedExecutionException e) {
				// Thrown by execute once the executor has been shut down, for example by cancel;
				// this URL is then never counted, so onFinish is not reached.
				Log.e(TAG, "thread pool rejected error");
				listener.onFailed();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				listener.onFailed();
			}
		}
	}

	/**
	 * 下载图片，文件已存在时直接返回
	 * 
	 * @param urlString
	 * @return 下载的文件，失败时为null
	 */
	private File downloadBitmap(String urlString) {
		File file = null;
		final String fileName = extractName(urlString);
		file = new File(downloadPath, fileName);
		// An existing regular file is returned without any network access.
		if (file.exists() && file.isFile()){
			return file;
		}
		HttpURLConnection urlConnection = null;
		BufferedOutputStream out = null;
		try {
			final URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			final InputStream in = new BufferedInputStream(
					urlConnection.getInputStream(), IO_BUFFER_SIZE);
			out = new BufferedOutputStream(new FileOutputStream(file),
					IO_BUFFER_SIZE);
			int b;
			// Reads one byte per call; the 8 KB buffers on both sides keep this from touching the
			// socket or disk for each byte.
			while ((b = in.read()) != -1) {
				out.write(b);
			}
		} catch (final Exception e) {
			Log.e(TAG, "download " + urlString + " error");
			file = null;
			listener.onFailed();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			if (out != null) {
				try {
					out.close();
				} catch (final Exception e) {
					Log.e(TAG, "Error in downloadBitmap - " + e);
				}
			}
			// out is non-null only once the FileOutputStream was opened, so a partly written file
			// is deleted only if one was created; a failure before that leaves nothing to delete.
			if (file == null && out != null) {
				new File(downloadPath, fileName).delete();
			}
		}
		return file;
	}

	private File downloadBitmap2(String urlString) {
		// The name is the current time in milliseconds plus .jpg, so every download on this path
		// is saved as .jpg and never reuses an earlier file.
		String fileName = String.valueOf(System.currentTimeMillis())
				.concat(".jpg");// 保存文件名
		HttpURLConnection conn = null;
		File file = null;
		try {
			URL url = new URL(urlString); // 构造URL对象
			conn = (HttpURLConnection) url.openConnection();// 打开连接
			conn.setConnectTimeout(6000);// 设置超时时间
			InputStream is = conn.getInputStream();
			String contentEncoding = conn.getContentEncoding();// 解决服务器返回Gzip格式数据的解压缩
			// A gzip Content-Encoding is unpacked by readDataForZgip; any other or missing
			// encoding is saved as received.
			if ("gzip".equals(contentEncoding)) {
				file = readDataForZgip(is, "GBK",
						new File(downloadPath, fileName).getPath());
			} else {
				file = readData(is, "GBK", new File(downloadPath, fileName).getPath());
			}
		} catch (Exception e) {
			// Any failure while connecting, reading or writing leaves file null and reports
			// onFailed.
			listener.onFailed();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return file;
	}

	public File readData(InputStream inSream, String charsetName,
			String absolutePath) throws Exception {
		// Reads the whole body into memory before creating the file, so a read error leaves no
		// file on disk, and memory use grows with the body size.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inSream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();// 获取数据,其实获取的是byte数组
		// 以下为创建文件并写值进文件
		File file = new File(absolutePath);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(file));
		bos.write(data);
		bos.flush();
		bos.close();// 关闭资源流
		outStream.close();
		inSream.close();
		return file;
	}

	@SuppressLint("SdCardPath")
	public File readDataForZgip(InputStream inStream, String charsetName,
			String absolutePath) throws Exception { // 解决服务器返回Gzip格式数据的解压缩
		// Works like readData but reads through GZIPInputStream, so the saved file holds the
		// decompressed bytes; a body that is not valid gzip throws from the constructor or from
		// read.
		GZIPInputStream gzipIn = new GZIPInputStream(inStream);
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = gzipIn.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();// 获取数据,其实获取的是byte数组
		// 以下为创建文件并写值进文件
		File file = new File(absolutePath);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(file));
		bos.write(data);
		bos.flush();
		bos.close();// 关闭资源流
		outStream.close();
		gzipIn.close();
		inStream.close();
		return file;
	}

	public static String createFilePath(final File cacheDir, final String key) {
		String filename = null;
		try {
			// Example: cacheDir /c and key "a b*" give /c/cache_a+b, because * is removed and
			// URLEncoder turns the space into +. On an encoding exception the method returns null.
			filename = cacheDir.getAbsolutePath() + File.separator
					+ CACHE_FILENAME_PREFIX
					+ URLEncoder.encode(key.replace("*", ""), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "createFilePath - " + e);
		}
		return filename;
	}

	/**
	 * 线程下载完毕计数
	 */
	private void statDownloadNum() {
		// Called from both the caller and the worker thread, so the increment and the equality
		// check run under the lock; with 3 URLs, the third call finds size 3, shuts the executor
		// and calls onFinish.
		synchronized (lock) {
			size += 1;
			if (size == listURL.size()) {
				Log.d(TAG, "download finished total " + size);
				if (null != SINGLE_TASK_EXECUTOR) {
					SINGLE_TASK_EXECUTOR.shutdown();
					SINGLE_TASK_EXECUTOR = null;
				}
				listener.onFinish(files);
			}
		}
	}

	/**
	 * 截取图片存储的文件名
	 * 
	 * @param url
	 * @return
	 */
	private String extractName(String url) {
		// With no slash, lastIndexOf gives -1 and the whole URL is returned.
		int pos = url.lastIndexOf("/");
		return url.substring(pos + 1);
	}

	/**
	 * 取消未进行下载的任务
	 */
	public void cancel() {
		// shutdownNow drops queued tasks and tries to interrupt the running one; dropped URLs are
		// never counted, so after a cancel onFinish does not fire unless the count was already
		// complete.
		if (SINGLE_TASK_EXECUTOR != null && !SINGLE_TASK_EXECUTOR.isShutdown()) {
			SINGLE_TASK_EXECUTOR.shutdownNow();
		}
	}
}

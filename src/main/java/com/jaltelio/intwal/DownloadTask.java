package com.jaltelio.intwal;

import android.content.Context;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 多线程分段下载: 每个线程下载一段(Range), 已下载的字节数保存在 appName:i 下以便续传
 */
public class DownloadTask {
	private final Context context;
	private final String url;
	private final String filePath;
	private final int threadNum;
	private final HttpDown root;
	private final long[] startPos;

	public DownloadTask(Context context, String url, String filePath, int threadNum, HttpDown root, long[] startPos) {
		this.context = context;
		this.url = url;
		this.filePath = filePath;
		this.threadNum = threadNum;
		this.root = root;
		this.startPos = startPos;
	}

	/** 准备文件并启动各段的下载线程; 文件大小未知时无法分段, 抛出异常 */
	public void prepare() throws Exception {
		if (root.totalSize <= 0)
			throw new Exception("unknown size");
		RandomAccessFile file = new RandomAccessFile(filePath, "rw");
		file.setLength(root.totalSize);
		file.close();
		long block = (root.totalSize + threadNum - 1) / threadNum;
		root.downloadedSize = 0;
		for (int i = 0; i < threadNum; i++) {
			long from = i * block;
			long to = Math.min(root.totalSize, from + block) - 1;
			long done = Math.min(startPos[i], to - from + 1);
			addDownloaded(done);
			if (from + done <= to)
				new Part(i, from, done, to).start();
		}
	}

	public double getProgress() {
		return root.totalSize <= 0 ? 0 : (double) root.downloadedSize / root.totalSize;
	}

	private void addDownloaded(long n) {
		synchronized (root) {
			root.downloadedSize += n;
		}
	}

	private class Part extends Thread {
		private final int index;
		private final long from;
		private long done;
		private final long to;

		Part(int index, long from, long done, long to) {
			this.index = index;
			this.from = from;
			this.done = done;
			this.to = to;
		}

		@Override
		public void run() {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setRequestProperty("Range", "bytes=" + (from + done) + "-" + to);
				InputStream in = conn.getInputStream();
				RandomAccessFile file = new RandomAccessFile(filePath, "rw");
				file.seek(from + done);
				byte[] buf = new byte[8192];
				for (int n; root.getState() != 4 && (n = in.read(buf)) > 0;) {
					file.write(buf, 0, n);
					done += n;
					addDownloaded(n);
					Utils.saveValue(context, root.appName + ":" + index, String.valueOf(done));
				}
				file.close();
				in.close();
			} catch (Exception e) {
				DebugLog.log("DownloadTask.part" + index + "=" + e.getMessage());
				root.setState(3);
				root.pause(); // 结束 DownloadThread
			}
		}
	}
}

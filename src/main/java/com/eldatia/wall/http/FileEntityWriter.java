package com.eldatia.wall.http;

import com.eldatia.wall.bean.DownloadTaskInfo;
import com.eldatia.wall.callback.TaskCallback;
import com.eldatia.wall.download2.DownloadRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;

/**
 * 把下载内容写入临时文件(续传时追加), 完成后改名为目标文件
 */
public class FileEntityWriter {

	public void write(HttpEntity entity, TaskCallback callback, String tempPath, boolean resume, long taskId)
			throws HttpException {
		DownloadTaskInfo info = DownloadRegistry.getDownloads().get(taskId);
		String packageName = info == null ? null : info.getPackageName();
		File tempFile = new File(tempPath);
		long current = resume && tempFile.exists() ? tempFile.length() : 0;
		long total = entity.getContentLength() < 0 ? -1 : current + entity.getContentLength();
		long start = System.currentTimeMillis();
		long startLength = current;
		int lastProgress = -1;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = entity.getContent();
			out = new FileOutputStream(tempFile, resume);
			byte[] buffer = new byte[8 * 1024];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
				current += n;
				int progress = total > 0 ? (int) (current * 100 / total) : 0;
				if (progress != lastProgress) {
					lastProgress = progress;
					long millis = Math.max(1, System.currentTimeMillis() - start);
					int speed = (int) ((current - startLength) * 1000 / millis);
					callback.onLoading(total, current, speed, progress, false, packageName);
				}
			}
		} catch (IOException e) {
			throw new HttpException(e.getMessage(), e);
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
		if (info != null) {
			tempFile.renameTo(new File(info.getFilePath()));
		}
		DownloadRegistry.unregister(taskId);
		callback.onSuccess(null, packageName);
	}

	private static void closeQuietly(java.io.Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (IOException e) {
			// ignore
		}
	}
}

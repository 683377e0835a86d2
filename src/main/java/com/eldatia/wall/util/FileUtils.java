/*
 * File helpers for the SDK that build per-app directories on external storage when it is mounted,
 * or in the app cache otherwise. getStoragePath feeds the download, cache, webcache and database
 * getters and creates the directory it returns. Other helpers read text, write or append bytes,
 * rename, chmod and delete trees. Most failures are logged or printed and reported as null, false
 * or an empty string.
 */
package com.eldatia.wall.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.eldatia.wall.common.SDKApplication;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * 文件操作工具类
 * 
 */
public class FileUtils {
	/**
	 * Computed when FileUtils is first loaded, so SDKApplication.getContext() must already be
	 * usable by then.
	 */
	public static final String appRootDir = "zd_w/" + AppUtils.getAppPackageName(SDKApplication.getContext()).hashCode();

	public static File getFile(String dir, String name) {
		// The result of ensureDir is ignored, so a failed mkdirs is not reported here.
		ensureDir(dir);
		return new File(dir, name);
	}

	/**
	 * 读文件内容
	 * 
	 * @param context
	 * @param path
	 * @return
	 */
	public static String readFile(Context context, String path) {
		// Returns "" when the file cannot be opened, but null if reading fails after opening,
		// because readStream returns null on errors.
		String result = "";
		try {
			result = readStream(new FileInputStream(path));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String readStream(InputStream in) {
		ByteArrayOutputStream byteArrayOutputStream = null;
		// Reads in 1024-byte chunks until read returns -1, then decodes the whole buffer as UTF-8
		// at once so multi-byte characters split across chunks stay intact.
		try {
			byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] bArry = new byte[1024];
			int length = -1;

			while ((length = in.read(bArry)) != -1) {
				byteArrayOutputStream.write(bArry, 0, length);
			}
			byte[] byteData = byteArrayOutputStream.toByteArray();

			String result = new String(byteData, "UTF-8");

			return result;

		} catch (Exception e) {
			Logger.logInfoWithTag("FileTest", e.getMessage());
		} finally {
			// The input stream is closed in every case, including success, so callers must not
			// reuse it.
			try {
				if (byteArrayOutputStream != null) {
					byteArrayOutputStream.close();
				}

				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				Logger.logThrowable(e);
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * 获取一个存储目录
	 * 
	 * @param dirName
	 * @return
	 */
	public static String getStoragePath(String dirName) {
		StringBuilder buffer = new StringBuilder();
		// Example: with storage mounted and dirName "download", the result is the external root
		// plus zd_w/<hash>/download/; if that directory cannot be created the method returns null.
		if (isExternalStorageMounted()) {
			buffer.append(getExternalAppDir());
		} else {
			buffer.append(getInternalCacheDir());
		}
		buffer.append(dirName).append(File.separator);
		return ensureDir(buffer.toString()) ? buffer.toString() : null;
	}

	/**
	 * 赋权限
	 * 
	 * @param file
	 */
	public static void chmod(File file) {
		// Starts chmod 777 as a child process without waiting for it, so the mode may not be set
		// yet when this returns.
		String cmd[] = { "chmod", "777", file.getPath() };
		ProcessBuilder builder = new ProcessBuilder(cmd);
		try {
			builder.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/***
	 * 重命名文件
	 * 
	 * @param _outFilePath1
	 * @param _outFileName1
	 * @param _outFileName2
	 */
	public static void renameFile(String _outFilePath1, String _outFileName1, String _outFileName2) {
		try {
			// 文件夹下的文件名
			if (!_outFileName1.equals(_outFileName2)) {
				File oldFile = new File(_outFilePath1 + "/" + _outFileName1);
				File newFile = new File(_outFilePath1 + "/" + _outFileName2);
				if (oldFile.exists()) {
					if (newFile.exists())
						Logger.logErrorMessage(_outFileName2 + "已经存在！");
					else
						oldFile.renameTo(newFile);
				}
			} else {
				System.out.println();
				Logger.logErrorMessage("新文件名和旧文件名相同...");
			}
		} catch (Exception e) {
			Logger.logThrowable(e);
			e.printStackTrace();
		}
	}

	/**
	 * 判断存储是否已经挂载
	 * 
	 * @return
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				Logger.logThrowable(e);
			}
		}
		// Returns true even when close threw.
		return true;
	}

	public static boolean writeFile(String content, String filePath, boolean append) {
		return writeBytes(content.getBytes(), filePath, append);
	}

	public static boolean writeBytes(byte[] content, String filePath, boolean append) {
		File file = new File(filePath);
		RandomAccessFile randomFile = null;
		try {
			// Without append, an existing file is deleted and recreated empty; with append it is
			// kept, and seeking to its length makes the write land at the end.
			if (file.exists()) {
				if (!append) {
					file.delete();
					file.createNewFile();
				}
			} else {
				file.createNewFile();
			}

			// Returns false without writing when the file is not writable, for example when
			// createNewFile could not create it.
			if (file.canWrite()) {
				randomFile = new RandomAccessFile(file, "rw");
				randomFile.seek(randomFile.length());
				randomFile.write(content);
				return true;
			}
		} catch (Exception e) {
			Logger.logThrowable(e);
		} finally {
			FileUtils.closeQuietly(randomFile);
		}
		return false;
	}

	/**
	 * 获取下载目录
	 * 
	 * @return
	 */
	public static String getDownloadDir() {
		return getStoragePath("download");
	}

	/**
	 * 缓存目录
	 * 
	 * @return
	 */
	public static String getCacheDir2() {
		return getStoragePath("cache");
	}

	/**
	 * 写入文本文件
	 * 
	 * @param filePath
	 * @param name
	 * @param content
	 */
	public static void writeText(String filePath, String name, String content) {
		try {
			String result = content;
			// Null content writes an empty file, and an existing file is truncated because
			// FileOutputStream opens without append.
			if (content == null) {
				result = "";
			}

			File file = getFile(filePath, name);
			FileOutputStream fout = null;

			fout = new FileOutputStream(file);
			fout.write(result.getBytes());
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建目录
	 * 
	 * @param dir
	 * @return
	 */
	public static boolean ensureDir(String dir) {
		File directory = new File(dir);
		// True when the path is already a directory or mkdirs creates it with any missing parents;
		// false if a plain file occupies the path.
		return (directory.exists() && directory.isDirectory()) ? true : directory.mkdirs();
	}

	public static String getFileName(String path) {
		if (TextUtils.isEmpty(path)) {
			throw new NullPointerException("path is null");
		}
		// A path without a separator is returned whole, and a path ending in one gives "".
		return path.substring(path.lastIndexOf(File.separator) + 1);
	}

	/**
	 * webcache目录
	 * 
	 * @return
	 */
	public static String getWebCacheDir() {
		return getStoragePath("webcache");
	}

	/**
	 * 删除目录和里面所有文件
	 * 
	 * @param fileName
	 * @return
	 */
	public static boolean deleteRecursive(String fileName) {
		boolean result = true;
		// An empty name or a missing path counts as success and returns true.
		if (!StringUtils2.isEmpty(fileName)) {
			File file = new File(fileName);
			if (file.exists()) {
				if (file.isFile()) {
					result = file.delete();
				} else if (file.isDirectory()) {

					File files1[] = file.listFiles();
					// The results of deleting child files are ignored; only the final delete of
					// this directory decides the result, and it fails if any child remains.
					for (File f : files1) {
						if (f.isFile()) {
							f.delete();
						} else if (f.isDirectory()) {
							deleteRecursive(f.getAbsolutePath());
						}
					}

					result = file.delete();
				} else {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * 获取数据库目录
	 * 
	 * @return
	 */
	public static String getDatabaseDir() {
		return getStoragePath("database");
	}

	/**
	 * 获取外存的目录头
	 * 
	 * @return
	 */
	public static String getExternalAppDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + appRootDir + File.separator;
	}

	public static String getInternalCacheDir() {
		File cacheDir = SDKApplication.getContext().getCacheDir();

		if (cacheDir == null) {
			return null;
		}

		return new StringBuffer().append(cacheDir.getAbsolutePath()).append(File.separator).append(appRootDir)
				.append(File.separator).toString();
	}

}

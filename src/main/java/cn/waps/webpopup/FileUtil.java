/*
 * Static helpers for a small flag file and for checking external storage. readFile and writeFile
 * open the file in read-write mode, which creates it if missing, try for an exclusive lock, then
 * read or write one length-prefixed modified-UTF-8 string. The lock is held in a static field
 * shared by every caller: lockFile sets it and unlockFile clears it. Errors are printed and
 * swallowed, so readFile then returns "" and writeFile returns without telling the caller.
 */
package cn.waps.webpopup;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class FileUtil {
	private static FileChannel channel = null;
	private static FileLock lock = null;

	public static String readFile(String pathName) {
		String str = "";
		try {
			RandomAccessFile randomFile = new RandomAccessFile(pathName, "rw");
			lockFile(randomFile);
			// readUTF needs the two-byte length prefix that writeUTF writes; a new or empty file
			// throws EOFException, so the result stays "".
			str = randomFile.readUTF();
			Log.e("tagg", "read success ---11111111111111111111111111");
			randomFile.close();
			unlockFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	public static FileLock lockFile(RandomAccessFile rwf) {
		try {
			// tryLock does not wait: if another process holds the lock, the method ends up
			// returning null.
			lock = rwf.getChannel().tryLock();
			if (lock.isValid()) {
				return lock;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
	
	/**
	 * Deletes children before their directory, since File.delete fails on a non-empty directory;
	 * each failure is ignored.
	 */
	public static void deleteRecursively(File file) {
		try {
			if (file.exists()) { // 判断文件是否存在
				if (file.isFile()) { // 判断是否是文件
					file.delete(); // 删除文件
				} else if (file.isDirectory()) { // 否则如果它是一个目录
					File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
					for (File fileInDirectory : files) { // 遍历目录下所有的文件
						deleteRecursively(fileInDirectory); // 把每个文件用这个方法进行迭代
					}
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static void writeFile(String path, String str) {
		try {
			RandomAccessFile randomFile = new RandomAccessFile(path, "rw");
			lockFile(randomFile);
			// Writes from offset 0 without truncating; bytes left over from a longer earlier value
			// stay in the file, and readUTF skips them because it reads only the prefixed length.
			randomFile.writeUTF(str);
			randomFile.close();
			Log.e("tagg", "write success ---11111111111111111111111");
			unlockFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when the state is MEDIA_MOUNTED; the two negations cancel out.
	 */
	public static boolean isStorageMounted() {
		String sdCardStatus = Environment.getExternalStorageState();
		boolean isSDcardOK = !sdCardStatus.equals(Environment.MEDIA_MOUNTED);
		return isSDcardOK == false;
	}
	
	/**
	 * Closing the file also closes its channel and releases the lock, in which case isValid() is
	 * false and nothing more is done.
	 */
	public static void unlockFile() {
		if (lock != null && lock.isValid()) {
			try {
				lock.release();
				lock = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

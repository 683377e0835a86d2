package com.EVTALIA.offer.util;

import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Returns 0 on success and also when no external storage is mounted. Returns -1 only on open
     * or copy failure. An existing file with the same name is overwritten.
     */
    public static int saveStreamToSdcard(String name, InputStream is) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard目录
			File saveFile = new File(sdCardDir, name);
			FileOutputStream os = null;
			try {
				os = new FileOutputStream(saveFile);
				int bytesRead = 0;
				byte[] buffer = new byte[2 * 1024];
				while ((bytesRead = is.read(buffer)) != -1) {
					os.write(buffer, 0, bytesRead);
				}
				os.flush();
				os.close();
				// The input stream is closed only on the success path.
				is.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return -1;
			} catch (IOException e) {
				e.printStackTrace();
				return -1;
			}
		}else{
			Log.i("tag", "NO SDCard.");
	   }
		return 0;
	}


	/**
	 * 从Stream中读取全部内容为字符串
	 *
	 * @throws IOException
	 */
    public static String readStreamToString(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int bytesRead = 0;
		byte[] buffer = new byte[1024];
		while ((bytesRead = is.read(buffer)) != -1) {
			baos.write(buffer, 0, bytesRead);
		}
		is.close();
		// Decodes the collected bytes with the platform default charset.
		String text = baos.toString();
		baos.close();

		return text;
	}
}

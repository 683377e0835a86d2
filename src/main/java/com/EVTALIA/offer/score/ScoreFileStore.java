/*
 * Reads and writes the so.set flag file at the root of external storage. readContent builds its
 * path from baseDir and writeContent uses soSetPath, both from getExternalStorageDirectory, so
 * they address the same file.
 */
package com.EVTALIA.offer.score;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScoreFileStore {
	private String baseDir;
	public ScoreFileStore(Context con) {
		baseDir=android.os.Environment.getExternalStorageDirectory().getPath();
	}
	public static final String soSetPath=android.os.Environment.getExternalStorageDirectory()+"/so.set";
	
	final byte[] lock = new byte[1];
	

	public String readContent() {
		StringBuffer sb2 = new StringBuffer();
		File file = new File(baseDir + "/" + "so.set");
		try {
			FileInputStream inputStream = new FileInputStream(file);
			int c;
			while ((c = inputStream.read()) != -1) {
				// Each byte becomes one char, so text comes back unchanged only when it is
				// single-byte, as with an ASCII value such as false.
				sb2.append((char) c);
			}
			inputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A missing file yields an empty string rather than null, after the stack trace is
		// printed.
		return sb2.toString();
	}

	public void writeContent(String content) {
		try {
			// FileOutputStream without an append flag replaces the file's whole content.
			FileOutputStream fos = new FileOutputStream(soSetPath);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			bos.write(content.getBytes());
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Reports free storage in bytes for external or internal storage, and formats ratios as percentage
 * strings.
 */
package com.ralvatro.offer.sdk.util;

import android.os.Environment;
import android.os.StatFs;

import java.text.DecimalFormat;

import com.ralvatro.offer.sdk.widget.Messages;

public class SizeUtil {
	
	/**
	 * Four blocks are held back. For example, 1000 available blocks of 4096 bytes give 996 * 4096
	 * = 4,079,616 bytes, and four or fewer blocks give 0. A null argument throws when unboxed.
	 */
	public static long getFreeSpace(Boolean externalStorage) {
		long freeSpace = 0;
		
		
		if (externalStorage.booleanValue()) {
			StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
			
			long blockSize = fs.getBlockSize();
			long availableBlocks = fs.getAvailableBlocks() - 4;
			if (availableBlocks <= 0) {
				availableBlocks = 0;
			}
			// The product is computed in double and then truncated to long.
			freeSpace = (long) (1.0 * availableBlocks * 1.0 * blockSize * 1.0);
		} else {
			StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
			
			long blockSize = fs.getBlockSize();
			long availableBlocks = fs.getAvailableBlocks() - 4;
			if (availableBlocks <= 0) {
				availableBlocks = 0;
			}
			freeSpace = (long) (1.0 * availableBlocks * 1.0 * blockSize * 1.0);
		}
		
		
		return freeSpace;
	}
	
	/**
	 * Scales by 100 and keeps one decimal, so 0.256 becomes "25.6%" followed by
	 * Messages.percentSuffix.
	 */
	public static String formatPercent(double d)
	{
		DecimalFormat df = new DecimalFormat("0.0");
		d = d * 100;
		String str = df.format(d) + "%" + Messages.percentSuffix;
		
		return str;
	}
}
